/*
 * Runs three screens and a library against the StandIn server: Contact's list with its catalog
 * letters and search, Main's feed refreshed by a drag, and ImageLoader with its file cache. Each
 * test starts the server, logs in where a user is needed, builds the activity with Robolectric and
 * waits with StandIn.await for background loads before reading views. Rows are read from the
 * adapters with no view to reuse.
 */
package com.tallania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;
import com.tallania.widget.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BitmapFiles;
import unnamed.Contact2;
import unnamed.ContactAdapter;
import unnamed.ImageLoader;
import unnamed.ThreadPostResult;

/**
 * The app's own widgets and libraries, through the screens that use them: the contacts' pinyin
 * search and index letters, the feed's pull to refresh with emoji in a post, the image loader.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	/**
	 * A contact with a Chinese name is found by its pinyin and listed under its initial.
	 */
	@Test
	public void contactsAreFoundByPinyinUnderTheirInitial() throws Exception {
		StandInServer server = StandIn.start();
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// Registers a user with a Chinese name, the password sent as an MD5 hex and the first
		// server user's avatar URL reused; only the uid is kept.
		int uid = app.register("zhang@tallania.example", "张小明", BitmapFiles.md5Hex("zxm123".getBytes()), 1,
				server.users().get(0).avatar).getUid();
		app = StandIn.logIn("mama@tallania.example", "mama123");
		// Following the new user adds them to the logged-in user's contacts beside the one contact
		// already there.
		app.addFollow(app.getLoginUid(), app.getLoginToken(), uid);

		Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
		// The adapter is null until the contacts have loaded.
		StandIn.await("the contacts", () -> Contact.getAdapter(contact) != null);
		ContactAdapter adapter = Contact.getAdapter(contact);
		ListView list = Contact.getContactList(contact);
		// Maps each row's name to its catalog letter; the map equality then demands exactly the
		// two contacts, each under its lowercase pinyin initial.
		Map<String, String> initials = new HashMap<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			initials.put(((TextView) row.findViewById(R.id.contact_item_name)).getText().toString(),
					((TextView) row.findViewById(R.id.contact_item_catalog)).getText().toString());
		}
		assertEquals(Map.of("张小明", "z", "李爸爸", "l"), initials);

		((EditText) contact.findViewById(R.id.at_contact_edit_search)).setText("zhang");
		StandIn.await("the search", () -> adapter.getCount() == 1);
		assertEquals("张小明", ((Contact2) adapter.getItem(0)).getName());
	}

	/**
	 * Pulling the feed down loads it again: a new post shows first, its emoji as an image.
	 */
	@Test
	public void feedPullShowsANewPostWithItsEmoji() throws Exception {
		StandIn.start();
		AppContext app = StandIn.logIn("mama@tallania.example", "mama123");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		PullToRefreshListView feed = (PullToRefreshListView) main.findViewById(R.id.frame_listview_msg);
		// More than 2 means at least one post besides the header and footer rows.
		StandIn.await("the feed", () -> feed.getAdapter().getCount() > 2);
		// Published after the first load, so only the refresh can show it; the two escaped chars
		// are the surrogate pair of U+1F600.
		int tid = app.publishPost("", "", "好开心\uD83D\uDE00", null, 1).getTid();

		// a finger drags the list down from its first post, far enough to show the header and pull
		long t = SystemClock.uptimeMillis();
		// obtain takes down time, event time, action, x, y and meta state; the moves go down 40 px
		// at a time to 800, each timed y ms after the down.
		feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 0, 0));
		for (int y = 40; y <= 800; y += 40)
			feed.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 50, 800, 0));
		// Index 1 because 0 is the header row; the new post must come first.
		StandIn.await("the new post", () -> ((ThreadPostResult) feed.getAdapter().getItem(1)).getTid() == tid);

		View row = feed.getAdapter().getView(1, null, feed);
		Spanned text = (Spanned) ((TextView) row.findViewById(R.id.message_listitem_message_pic_content_text)).getText();
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		// The text before the span is the post's words alone, so only the emoji became the image.
		assertEquals("好开心", text.subSequence(0, text.getSpanStart(spans[0])).toString());
		// The drawable comes from the resource named after the emoji's code point.
		assertEquals(R.drawable.emoji_1f600, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
	}

	/**
	 * An image is fetched from the server once, then shown from the loader's cache.
	 */
	@Test
	public void imageLoaderFetchesThenShowsFromCache() throws Exception {
		StandInServer server = StandIn.start();
		String url = server.users().get(2).avatar;
		ImageLoader loader = ImageLoader.getInstance();
		loader.init(RuntimeEnvironment.getApplication());
		// Deletes any cached file for the URL so the first display must fetch from the server.
		loader.getFileCache().get(url).delete();
		ImageView first = new ImageView(RuntimeEnvironment.getApplication());
		loader.displayImage(url, first);
		StandIn.await("the image", () -> first.getDrawable() != null);
		// The same 64-pixel width is checked on the cached copy below.
		assertEquals(64, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
		assertTrue(loader.getFileCache().get(url).exists());

		// With the server stopped, the second display can only be served from the loader's cache.
		server.stop();
		ImageView second = new ImageView(RuntimeEnvironment.getApplication());
		loader.displayImage(url, second);
		StandIn.await("the cached image", () -> second.getDrawable() != null);
		assertEquals(64, ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth());
	}
}
