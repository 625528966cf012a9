/*
 * Robolectric tests for the "@" contact picker, run against a StandInServer with the user uid 1001
 * logged in. start() registers three new users and has 1001 follow them, which makes four contacts
 * in all. show() builds the Contact activity and polls until its adapter exists, because contacts
 * load off the main thread. search() types into the search box and waits for the adapter to signal
 * a change; rows() renders every row to read the group letter and the name exactly as shown. The
 * helpers read the fields each test sets, so start() and show() must run before search(), rows()
 * or touch().
 */
package com.tallania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;
import com.tallania.widget.RulerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.Contact2;
import unnamed.ContactDao;

/**
 * The contact picker behind "@": mama (1001) follows 李爸爸 and, in these tests, three new users.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobTest {

	/**
	 * Set afresh by every test; contact and list always refer to the picker that show() opened
	 * last.
	 */
	private StandInServer server;
	private AppContext app;
	private Contact contact;
	private ListView list;

	/** MessagePub's "@" opens the picker (request 6); a pinyin search and a pick hand the name back. */
	@Test
	public void atButtonPicksAContactFoundByPinyin() {
		start();
		// The publish screen is opened with the extra "catalog" set to 1; its "@" button must then
		// start the picker for a result with request code 6.
		MessagePub pub = Robolectric.buildActivity(MessagePub.class, new Intent(app, MessagePub.class).putExtra("catalog", 1))
				.setup().get();
		pub.findViewById(R.id.message_pub_at).performClick();
		IntentForResult request = shadowOf(pub).getNextStartedActivityForResult();
		assertEquals(6, request.requestCode);
		// The picker is built from the very intent MessagePub started, so whatever extras it
		// passes are part of the test.
		show(request.intent);

		// Rows are ordered by the initial of each name's pinyin. A Latin name keeps its capital
		// letter, and a Chinese name gets the lower-case initial.
		assertEquals("[A Amy, c 陈老师, l 李爸爸, s 孙阿姨]", rows().toString());
		// Opening the picker also stores the list in SQLite under the user's uid, in the same
		// order as it is shown.
		List<String> stored = new ArrayList<>();
		for (Contact2 c : new ContactDao(app).loadContacts(1001))
			stored.add(c.getName());
		assertEquals("[Amy, 陈老师, 李爸爸, 孙阿姨]", stored.toString());

		// "sun" is the full pinyin of the first character of one name, so only that row remains,
		// at position 0.
		search("sun");
		assertEquals("[s 孙阿姨]", rows().toString());
		// A pick finishes the picker with RESULT_OK. Handing that result intent back to MessagePub
		// puts "@", the name and a trailing space into the message text.
		list.performItemClick(null, 0, 0);
		assertTrue(contact.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
		shadowOf(pub).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(contact).getResultIntent());
		assertEquals("@孙阿姨 ", ((EditText) pub.findViewById(R.id.message_pub_content)).getText().toString());
	}

	/** The A-Z ruler: a letter scrolls to its first contact and shows its name's first character. */
	@Test
	public void rulerLetterScrollsToItsContacts() {
		start();
		show(new Intent(app, Contact.class));
		// Idling the main looper lets the ruler finish layout, so it has a height for touch() to
		// divide.
		shadowOf(Looper.getMainLooper()).idle();
		RulerView ruler = Contact.getRuler(contact);
		TextView hint = (TextView) contact.findViewById(R.id.at_contact_text_position);

		// Pressing a letter shows the position hint with the first character of the first contact
		// in that group.
		touch(ruler, MotionEvent.ACTION_DOWN, 'S');
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals("孙", hint.getText().toString());
		// On release the list selects that contact; with groups A, c, l, s the "S" contact sits at
		// position 3.
		touch(ruler, MotionEvent.ACTION_UP, 'S');
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getSelectedItemPosition());
		// Advancing the looper clock by 1100 ms is enough for the hint to be hidden again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.GONE, hint.getVisibility());

		touch(ruler, MotionEvent.ACTION_DOWN, 'Q'); // no contact: the hint shows the letter only
		assertEquals("Q", hint.getText().toString());
		touch(ruler, MotionEvent.ACTION_MOVE, '\u2191'); // the top cell goes back to the search box
		shadowOf(Looper.getMainLooper()).idle();
		// The search cell sends the selection back to row 0 and moves focus to the search box.
		assertEquals(0, list.getSelectedItemPosition());
		assertTrue(contact.findViewById(R.id.at_contact_edit_search).hasFocus());
	}

	/** By name (as spelled, capitals too), by initials and past a comma; unmatched text is offered as it was typed. */
	@Test
	public void searchMatchesNamesAndPinyinAndOffersUnknownText() throws Exception {
		start();
		// Adds a fifth followed user whose name mixes Latin and Chinese letters, so that the
		// literal, case-kept match can be checked.
		app.follow(1001, app.getLoginToken(), app.register("lily@tallania.example", "Lily老师", "pw", 2, "http://api.app.example/img/avatar1001.png").getUid());
		show(new Intent(app, Contact.class));
		search("Lily老");
		assertEquals("[L Lily老师]", rows().toString());
		search("陈");
		assertEquals("[c 陈老师]", rows().toString());
		// "lbb" matches the initial of each character's pinyin, not the full spelling.
		search("lbb");
		assertEquals("[l 李爸爸]", rows().toString());
		// Only the text after the comma is matched, so a name already entered before it does not
		// narrow the list.
		search("陈老师,am");
		assertEquals("[A Amy]", rows().toString());
		search("");
		assertEquals(5, list.getAdapter().getCount());
		// Text that matches no contact becomes a single row grouped under its own first character,
		// and picking it returns the typed text in the "name" extra.
		search("小明");
		assertEquals("[小 小明]", rows().toString());
		list.performItemClick(null, 0, 0);
		assertEquals("小明", shadowOf(contact).getResultIntent().getStringExtra("name"));
	}

	/** The contacts stay in SQLite: the next opening reads them there; refresh reloads them. */
	@Test
	public void storedContactsAreReusedUntilRefreshed() throws Exception {
		start();
		show(new Intent(app, Contact.class));
		// The first opening stored four contacts. The follow of uid 1003 that comes next changes
		// the server only.
		contact.finish();
		assertEquals(1, app.follow(1001, app.getLoginToken(), 1003));

		// The second opening still shows four, read from the database and not from the server.
		show(new Intent(app, Contact.class));
		assertEquals(4, list.getAdapter().getCount());
		contact.findViewById(R.id.at_contact_header_refresh).performClick();
		// Refresh reloads off the main thread, so the adapter is polled until a fifth contact
		// appears. It sorts last, under "z", and is written to the store as well.
		StandIn.await("the reload", () -> Contact.getAdapter(contact).getCount() == 5);
		assertEquals("z 赵奶奶", rows().get(4));
		assertEquals(5, new ContactDao(app).loadContacts(1001).size());
	}

	/** When the server can't be reached the picker says so and stores nothing. */
	@Test
	public void unreachableServerShowsTheErrorAndStoresNothing() {
		server = StandIn.start();
		app = StandIn.logIn("mama@tallania.example", "mama123");
		// The server is stopped after login, so only the contact load fails.
		server.stop();
		contact = Robolectric.buildActivity(Contact.class, new Intent(app, Contact.class)).setup().get();
		StandIn.await("the error", () -> ShadowToast.getTextOfLatestToast() != null);
		// The failure is reported in a toast; the adapter is never set and no row reaches the
		// store.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络"));
		assertNull(Contact.getAdapter(contact));
		assertTrue(new ContactDao(app).loadContacts(1001).isEmpty());
	}

	// ------------------------------------------------------------------------------- helpers

	/** Three new users sign up, and mama follows them. */
	private void start() {
		server = StandIn.start();
		app = StandIn.logIn("mama@tallania.example", "mama123");
		try {
			for (String name : new String[] { "孙阿姨", "陈老师", "Amy" }) {
				// Each email is made from the name's hashCode so the three registrations differ,
				// and each follow must return 1.
				int uid = app.register(name.hashCode() + "@tallania.example", name, "pw", 2,
						"http://api.app.example/img/avatar1001.png").getUid();
				assertEquals(1, app.follow(1001, app.getLoginToken(), uid));
			}
		} catch (Exception e) {
			// Checked exceptions from register or follow become an AssertionError, so tests can
			// call start() without declaring them.
			throw new AssertionError(e);
		}
	}

	private void show(Intent intent) {
		contact = Robolectric.buildActivity(Contact.class, intent).setup().get();
		// A non-null adapter is the only sign that the off-thread load has finished.
		StandIn.await("the contacts", () -> Contact.getAdapter(contact) != null);
		list = (ListView) contact.findViewById(R.id.at_contact_list);
	}

	/** Types the text and waits for the filter, which runs on its own thread, to show its result. */
	private void search(String text) {
		// A one-element array lets the anonymous observer set a flag that the await lambda can
		// read.
		boolean[] shown = { false };
		DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				shown[0] = true;
			}

			@Override
			public void onInvalidated() {
				shown[0] = true;
			}
		};
		// The observer is registered before setText, because the filter may publish before await
		// starts polling.
		list.getAdapter().registerDataSetObserver(observer);
		((EditText) contact.findViewById(R.id.at_contact_edit_search)).setText(text);
		StandIn.await("the search", () -> shown[0]);
		// Removed so that observers do not pile up on the adapter across repeated searches.
		list.getAdapter().unregisterDataSetObserver(observer);
	}

	/** Each row as shown: its letter (when it starts a group) and the name. */
	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row, so the texts read are
			// exactly what it binds for position i.
			View row = list.getAdapter().getView(i, null, list);
			TextView letter = (TextView) row.findViewById(R.id.contact_item_catalog);
			// The group letter is added only when visible, which the adapter does on the first row
			// of each initial.
			rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() + " " : "")
					+ ((TextView) row.findViewById(R.id.contact_item_name)).getText());
		}
		return rows;
	}

	/** A touch on the ruler's cell for the letter: the search cell on top, then A to Z and '#'. */
	private static void touch(RulerView ruler, int action, char letter) {
		// Cell index 0 is the search arrow, 1 to 26 are A to Z and 27 is "#". A char not in the
		// string gives -1, which places the touch above the view.
		int cell = "\u2191ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter);
		// Hits the vertical centre of one cell out of 28 equal cells. For "S", cell 19, y = height
		// × 19.5 / 28.
		float y = ruler.getHeight() * (cell + 0.5f) / 28;
		long now = SystemClock.uptimeMillis();
		// x is a fixed 5 pixels; only y chooses the cell.
		ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
	}
}
