/*
 * Drives the friends' timeline screen SnsFriends end to end against the server that
 * StandIn.start() runs, logged in as uid 1001, and checks both what the list shows and what the
 * server holds. Most tests call open(), or build the screen from an intent through show(), which
 * fills the sns and list fields and waits for the first items. The helpers then read rows through
 * the list's adapter and items through SnsFriends' static accessors. Positions given to row(),
 * desc() and comment() are indexes into items(), found by tid with position(), since publishing
 * shifts them. Deletes go through dialog() and then deliver(), which share the started request in
 * deleteRequest.
 */
package com.tallania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.ClipboardManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;
import com.tallania.widget.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.BitmapFiles;
import unnamed.EmojiTable;
import unnamed.TallaNiaApi;
import unnamed.ThreadDetail;

/**
 * The friends' timeline: mama (1001) sees her posts and those of 李爸爸 (1002), whom she follows.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsFriendsJobTest {

	/**
	 * Login token for uid 1002 in direct TallaNiaApi calls, built as the MD5 hex of that user's
	 * password bytes, so the test can act as the other user while the app stays logged in as 1001.
	 */
	private static final String BABA_TOKEN = BitmapFiles.md5Hex("baba456".getBytes());

	/**
	 * These three are set by open(), show() or the network test before any helper reads them; a
	 * helper called earlier hits null.
	 */
	private StandInServer server;
	private SnsFriends sns;
	private PullToRefreshListView list;
	/**
	 * Written by dialog() and read by deliver(), so deliver() must follow the dialog() call for
	 * the same delete.
	 */
	private IntentForResult deleteRequest;

	/** Main's personal tab, logged in: the header's "friend" button opens the timeline. */
	@Test
	public void friendButtonOpensTheTimelineWhichPagesAndRefreshes() throws Exception {
		server = StandIn.start();
		AppContext app = StandIn.logIn("mama@tallania.example", "mama123");
		// Seven posts by uid 1001 on top of the server's four give eleven in all, one more than
		// the first page holds, which the paging below needs.
		for (int i = 1; i <= 7; i++)
			app.publishPost("", "", "第" + i + "条", null, 1);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_layout_ll);
		((ViewGroup) tabs.getChildAt(3)).getChildAt(0).performClick();
		main.findViewById(R.id.main_head_tool_friend).performClick();
		// The timeline is built from the exact intent Main started, so what Main puts in that
		// intent is what the screen gets here.
		Intent opened = shadowOf(main).getNextStartedActivity();
		show(opened);

		// The adapter count includes the list's header and footer rows, so 12 here means ten
		// posts: the first page holds 10 of the 11.
		assertEquals(10, list.getAdapter().getCount() - 2);
		assertEquals("王妈妈", text(row(0), R.id.album_nickname_tv));
		// Newest first: the last of the seven published posts heads the list.
		assertEquals("第7条", desc(0));
		// The delete control shows on the user's own posts and, two lines below, is gone on the
		// post of uid 1002.
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.album_del).getVisibility());
		// Found by tid because its index depends on how many posts were published before it.
		int baba = position(105);
		assertEquals("李爸爸", text(row(baba), R.id.album_nickname_tv));
		assertEquals(View.GONE, row(baba).findViewById(R.id.album_del).getVisibility());
		assertEquals("加载更多", footer());

		// Reaching the end of the list loads page 2, which adds the one remaining post; its index
		// 10 is the oldest, the server's welcome post.
		StandIn.scrollToEnd(list);
		StandIn.await("page 2", () -> items().size() == 11);
		assertEquals("欢迎来到家长圈！有问题大家一起讨论。", desc(10));
		// A second scroll finds nothing more, so the footer switches to the all-loaded text and
		// the count stays 11.
		StandIn.scrollToEnd(list);
		StandIn.await("the end", () -> footer().equals("已加载全部"));
		assertEquals(11, items().size());

		// A post by uid 1002 made straight through the API, so only a reload can show it.
		TallaNiaApi.publish(1002, BABA_TOKEN, "", "", "今天下雨了", null, 3);
		// After the refresh the list holds 10 again, not 12: the refresh replaces the loaded pages
		// with page 1, newest first, and resets the page counter.
		list.refresh();
		StandIn.await("the refresh", () -> items().size() == 10);
		assertEquals("今天下雨了", desc(0));
		assertEquals(1, SnsFriends.getPageNumber(sns));
	}

	/** A long press on another's post offers copy and favourite; the favourite reaches the server. */
	@Test
	public void longPressCopiesOrFavouritesAPost() {
		open();
		// The long press goes to the text view of post 105, a post by uid 1002; item 0 of the
		// dialog it opens copies, item 1 favourites.
		View desc = row(position(105)).findViewById(R.id.album_desc_tv);
		desc.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) sns.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("周末一家人去爬山。", clipboard.getText().toString());
		// A fresh long press, since picking a list item closes the first dialog.
		desc.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The favourite is awaited through its toast before the server is checked.
		StandIn.await("the favourite", () -> "添加收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Each favourite is an int pair of uid then tid; the OR over all of them passes if any
		// pair is 1001 and 105, whatever else is held.
		boolean held = false;
		for (int[] f : server.favorites())
			held |= f[0] == 1001 && f[1] == 105;
		assertTrue(held);
	}

	/** A comment on a post, with an emoji from the face panel, then a reply to a comment. */
	@Test
	public void commentAndReplyWithAnEmojiReachTheServerAndShowUnderThePost() {
		open();
		// Opening the comment control on post 105 shows the comment bar at the bottom of the
		// screen.
		row(position(105)).findViewById(R.id.album_show_comment_tv).performClick();
		assertEquals(View.VISIBLE, sns.findViewById(R.id.sns_freind_footer).getVisibility());
		sns.findViewById(R.id.sns_freind_footer_face).performClick();
		assertEquals(View.VISIBLE, sns.findViewById(R.id.ll_facechoose).getVisibility());
		EditText edit = (EditText) sns.findViewById(R.id.sns_freind_footer_editer);
		edit.setText("好看");
		// Cursor after the two characters, so the emoji is inserted behind them.
		edit.setSelection(2);
		// Cells are clicked by position with no view: cell 1 inserts an emoji, cell 20 is the
		// delete key.
		GridView faces = firstFacePage();
		faces.performItemClick(null, 1, 1);
		faces.performItemClick(null, 20, 20); // the delete key takes the emoji out again
		edit.append(">");
		faces.performItemClick(null, 20, 20); // and a '>' with no '<' alone
		// Both deletes together leave the text as typed, so the emoji went out whole and the '>'
		// as a single character.
		assertEquals("好看", edit.getText().toString());
		// Cell 0, the first emoji of EmojiTable.emojiList, is the one the comment is sent with.
		faces.performItemClick(null, 0, 0);
		sns.findViewById(R.id.sns_freind_footer_pubcomment).performClick();
		// The send counts as ended when the publish button is enabled again.
		StandIn.await("the comment", () -> SnsFriends.getPubCommentButton(sns).isEnabled());

		// The server gets the emoji as Unicode characters, rebuilt here from its code in
		// EmojiTable by emojiChars().
		String emoji = emojiChars(EmojiTable.emojis.get(EmojiTable.emojiList.get(0)));
		StandInServer.Reply comment = lastReply();
		assertEquals(105, comment.tid);
		assertEquals(1001, comment.uid);
		// A replyUid of 0 marks a plain comment on the post; the reply below carries 1002.
		assertEquals(0, comment.replyUid);
		assertEquals("好看" + emoji, comment.content);
		// A fresh row shows the comment after the poster's name and turns the emoji back into
		// exactly one ImageSpan.
		TextView shown = comment(position(105), 0);
		assertTrue(shown.getText().toString().startsWith("王妈妈：好看"));
		assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);
		// The comment bar hides once the comment is sent.
		assertEquals(View.GONE, sns.findViewById(R.id.sns_freind_footer).getVisibility());

		int post = position(104);
		// Clicking an existing comment on post 104, one by uid 1002, makes the next send a reply
		// to that user, as the editor's hint shows.
		comment(post, 0).performClick();
		assertEquals("回复李爸爸:", edit.getHint().toString());
		edit.setText("谢谢");
		sns.findViewById(R.id.sns_freind_footer_pubcomment).performClick();
		StandIn.await("the reply", () -> lastReply().content.equals("谢谢"));
		assertEquals(104, lastReply().tid);
		assertEquals(1002, lastReply().replyUid);
		// Post 104 starts with three comments, so the reply is the fourth and shows at index 3.
		StandIn.await("the reply shown", () -> ((ThreadDetail) items().get(post)).getComments().size() == 4);
		assertEquals("王妈妈：谢谢", comment(post, 3).getText().toString());
	}

	/** Deleting your post goes through SnsDelDialog (request 7); cancelling keeps it. */
	@Test
	public void deletingYourPostThroughTheDialogRemovesItHereAndOnTheServer() {
		open();
		// Post 102 is one of the user's own, so its row has the delete control; clicking it starts
		// SnsDelDialog for a result.
		row(position(102)).findViewById(R.id.album_del).performClick();
		SnsDelDialog dialog = dialog(102);
		// The dialog is a separately built activity, so its answer reaches the timeline only
		// through deliver().
		dialog.findViewById(R.id.del_cancle_btn).performClick();
		deliver(dialog);
		// Runs what the result posted to the main thread before the checks, so a removal queued
		// there cannot be missed.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(-1, position(102));
		// The server keeps deleted posts and flags them, so the flag, not their presence, tells
		// whether a delete reached it.
		assertFalse(post(102).deleted);

		int at = position(104);
		row(at).findViewById(R.id.album_del).performClick();
		dialog = dialog(104);
		// Besides the tid, the dialog carries the row's index in items() as the position extra.
		assertEquals(at, dialog.getIntent().getIntExtra("position", -1));
		dialog.findViewById(R.id.del_ok_btn).performClick();
		assertTrue(dialog.isFinishing());
		deliver(dialog);
		StandIn.await("the delete", () -> position(104) == -1);
		// The four posts less the deleted one.
		assertEquals(3, items().size());
		assertTrue(post(104).deleted);
	}

	/** A picture in a post opens the viewer on it, which shows the picture from the server. */
	@Test
	public void tappingAPictureOpensTheViewerOnIt() {
		open();
		// Post 105 carries pictures, so its image strip is shown; the first cell's image opens the
		// viewer.
		LinearLayout images = (LinearLayout) row(position(105)).findViewById(R.id.album_images_li);
		assertEquals(View.VISIBLE, images.getVisibility());
		images.getChildAt(0).findViewById(R.id.album_img_0).performClick();
		Intent viewerIntent = shadowOf(sns).getNextStartedActivity();
		assertEquals(ImageViewPager.class.getName(), viewerIntent.getComponent().getClassName());
		// The first large-image URL the viewer got; its pager has one page for it.
		String url = viewerIntent.getStringArrayListExtra("bigImgs").get(0);
		ImageViewPager viewer = Robolectric.buildActivity(ImageViewPager.class, viewerIntent).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_view_pager_viewpager);
		assertEquals(1, pager.getAdapter().getCount());
		ImageView picture = (ImageView) pager.getChildAt(0);
		// The expected picture is the server's own file for that URL; one pixel is compared, since
		// the loaded bitmap is a different object.
		byte[] png = server.file(url);
		int colour = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
		StandIn.await("the picture", () -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == colour);
	}

	/** An empty comment is refused at once; the server's refusals show and change nothing. */
	@Test
	public void refusedCommentsAndDeletesLeaveTheTimeline() throws Exception {
		open();
		int post = position(105);
		row(post).findViewById(R.id.album_show_comment_tv).performClick();
		// An empty editor is refused before any request, with a toast, and the publish button
		// stays enabled.
		sns.findViewById(R.id.sns_freind_footer_pubcomment).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertTrue(SnsFriends.getPubCommentButton(sns).isEnabled());

		// Replies on the server before the refused comment, to show it adds none.
		int replies = server.replies().size();
		// Uid 1002 deletes post 105 on the server while it is still on screen, so the comment
		// below targets a deleted post.
		assertEquals(1, TallaNiaApi.deleteTopic(1002, BABA_TOKEN, 105));
		((EditText) sns.findViewById(R.id.sns_freind_footer_editer)).setText("还在吗");
		sns.findViewById(R.id.sns_freind_footer_pubcomment).performClick();
		StandIn.await("the refusal", () -> SnsFriends.getPubCommentButton(sns).isEnabled());
		assertEquals("评论失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(replies, server.replies().size());
		// Post 105 had no comments, and the refused one is not added locally either.
		assertEquals(0, ((ThreadDetail) items().get(post)).getComments().size());

		AppContext app = SnsFriends.getAppContext(sns);
		// The user's own post 102 is deleted directly first, so the delete through the dialog is
		// refused by the server.
		assertEquals(1, app.deleteTimeline(1001, app.getLoginToken(), 102));
		row(position(102)).findViewById(R.id.album_del).performClick();
		SnsDelDialog dialog = dialog(102);
		dialog.findViewById(R.id.del_ok_btn).performClick();
		deliver(dialog);
		StandIn.await("the refused delete", () -> "删除失败！".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the post stays in the list.
		assertNotEquals(-1, position(102));
	}

	/** Without a network the first load says so; a pull once it is back loads the timeline. */
	@Test
	public void withoutNetworkTheTimelineSaysSoAndAPullLoadsIt() {
		server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		AppContext app = (AppContext) org.robolectric.RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved so it can be put back after the offline load.
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the first load fails with the network toast, the failure footer
		// and no items.
		shadowOf(cm).setActiveNetworkInfo(null);
		sns = Robolectric.buildActivity(SnsFriends.class, new Intent(app, SnsFriends.class)).setup().get();
		list = (PullToRefreshListView) sns.findViewById(R.id.sns_friends_listview);
		StandIn.await("the failure", () -> footer().equals("加载失败"));
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals(0, items().size());

		// With the network back, a refresh loads the server's four posts and the footer offers
		// more again.
		shadowOf(cm).setActiveNetworkInfo(network);
		list.refresh();
		StandIn.await("the timeline", () -> items().size() == 4);
		assertEquals("加载更多", footer());
	}

	// ------------------------------------------------------------------------------- helpers

	private void open() {
		// Starts the server, logs in uid 1001 and opens the timeline through a plain intent.
		server = StandIn.start();
		AppContext app = StandIn.logIn("mama@tallania.example", "mama123");
		show(new Intent(app, SnsFriends.class));
	}

	/**
	 * Builds and sets up the screen from the intent, then blocks until at least one item has
	 * loaded, so callers start from a filled list.
	 */
	private void show(Intent intent) {
		sns = Robolectric.buildActivity(SnsFriends.class, intent).setup().get();
		list = (PullToRefreshListView) sns.findViewById(R.id.sns_friends_listview);
		StandIn.await("the timeline", () -> items().size() > 0);
	}

	/**
	 * The screen's own list of ThreadDetail items, read on each call, so it reflects the latest
	 * loads and removals.
	 */
	private List items() {
		return SnsFriends.getTimelineItemsList(sns);
	}

	/** The row the list shows for a post; position 0 of the list is its header. */
	private View row(int position) {
		// Each call asks the adapter for a row with no view to reuse; take a new row after the
		// data changes rather than keeping an old one.
		return list.getAdapter().getView(position + 1, null, list);
	}

	/**
	 * Linear search by tid; -1 when absent, which the delete tests use to assert a removal.
	 */
	private int position(int tid) {
		for (int i = 0; i < items().size(); i++)
			if (((ThreadDetail) items().get(i)).getTid() == tid)
				return i;
		return -1;
	}

	private String desc(int position) {
		return text(row(position), R.id.desc_tv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The index-th child of the row's comment container, in the order the comments are listed.
	 */
	private TextView comment(int position, int index) {
		return (TextView) ((ViewGroup) row(position).findViewById(R.id.album_comment_list_li)).getChildAt(index);
	}

	private String footer() {
		// The footer text tells the load state: more to load, all loaded, or failed.
		return SnsFriends.getFooterMoreText(sns).getText().toString();
	}


	private GridView firstFacePage() {
		// Lets the main looper run so the face pager has added its pages before they are searched.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) sns.findViewById(R.id.vp_contains);
		// Returns the first GridView among the pager's current children; throws if none has been
		// added.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i) instanceof GridView)
				return (GridView) pager.getChildAt(i);
		throw new AssertionError("no face page shown");
	}

	/**
	 * Each part of the code, split at '_', is a hex code point; 1f600 becomes U+1F600, stored as
	 * the surrogate pair D83D DE00.
	 */
	private static String emojiChars(String code) {
		StringBuilder chars = new StringBuilder();
		for (String point : code.split("_"))
			chars.appendCodePoint(Integer.parseInt(point, 16));
		return chars.toString();
	}

	private StandInServer.Reply lastReply() {
		// Throws if the server holds no replies; tests call it only after a send.
		List<StandInServer.Reply> replies = server.replies();
		return replies.get(replies.size() - 1);
	}

	private StandInServer.Post post(int tid) {
		// Returns null for an unknown tid, so post(...).deleted then throws.
		for (StandInServer.Post t : server.posts())
			if (t.tid == tid)
				return t;
		return null;
	}

	private SnsDelDialog dialog(int tid) {
		// Takes the next activity the timeline started for a result, checks it is request 7 for
		// this tid, and builds the dialog from that same intent; the request is kept for
		// deliver().
		deleteRequest = shadowOf(sns).getNextStartedActivityForResult();
		assertEquals(7, deleteRequest.requestCode);
		assertEquals(tid, deleteRequest.intent.getIntExtra("tid", 0));
		return Robolectric.buildActivity(SnsDelDialog.class, deleteRequest.intent).setup().get();
	}

	private void deliver(SnsDelDialog dialog) {
		// Hands the dialog's result code and data back to the timeline as the answer to the stored
		// request; without it the timeline never learns what was chosen.
		shadowOf(sns).receiveResult(deleteRequest.intent, shadowOf(dialog).getResultCode(),
				shadowOf(dialog).getResultIntent());
	}
}
