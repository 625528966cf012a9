/*
 * Robolectric tests for MessageDetail, the screen of a single post. It loads the post and its
 * replies page by page, and sends replies with text, faces and @ mentions. It also answers a reply
 * through ReplyDialog, favourites, copies, opens pictures, and refuses actions when logged out or
 * when the server declines. Tests open it from the feed or directly with open(), then wait on the
 * adapter, since loads run off the main thread. The adapter puts a refresh header, the post and a
 * footer around the replies, so replies() subtracts 3 and the first reply is at position 2. The
 * server's replies(), notices() and favorites() show what was actually sent.
 */
package com.tallania.ui;

import static com.tallania.ui.FeedJobTest.position;
import static com.tallania.ui.FeedJobTest.posts;
import static com.tallania.ui.FeedJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailJobTest {

	/** A post opened from the feed shows its replies page by page and takes a reply with text and an emoji. */
	@Test
	public void readAPostAndReplyWithAnEmoji() throws Exception {
		StandInServer server = StandIn.start();
		AppContext app = StandIn.logIn("mama@tallania.example", "mama123");
		// Nine more replies on post 104 make twelve with its three, more than a first page of ten.
		for (int i = 0; i < 9; i++)
			app.postReply(1001, "王妈妈", 104, 0, "回复" + i);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView feed = (ListView) main.findViewById(R.id.frame_listview_msg);
		StandIn.await("the feed", () -> posts(feed) == 5);
		int at = position(feed, 104);
		// The feed's item click starts MessageDetail, and the activity is built from that intent.
		feed.performItemClick(feed.getAdapter().getView(at, null, feed), at, at);
		MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) detail.findViewById(R.id.message_detail_listview);
		StandIn.await("the post", () -> replies(list) == 10);
		assertEquals("王妈妈", text(detail, R.id.message_detail_author));
		assertEquals("请问哪家早教中心比较好？", text(detail, R.id.message_detail_content));
		// A reply row's username view holds the author and the content, joined by a full-width
		// colon.
		assertEquals("李爸爸：我们家去的是阳光早教，还不错。", reply(list, 2));
		assertEquals("加载更多", text(detail, R.id.listview_foot_more));
		((View) detail.findViewById(R.id.listview_foot_more).getParent()).performClick();
		StandIn.await("the second page", () -> replies(list) == 12);
		// Position 13 is the last reply: header 0, post 1, then twelve replies at 2 to 13.
		assertEquals("王妈妈：回复8", reply(list, 13));
		assertEquals("已加载全部", text(detail, R.id.listview_foot_more));

		detail.findViewById(R.id.message_detail_reply).performClick();
		EditText input = (EditText) detail.findViewById(R.id.message_detail_input);
		input.setText("好的>");
		// The cursor is placed after the ">" so the next key acts on it.
		input.setSelection(3);
		detail.findViewById(R.id.message_detail_face).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The face pager's second page is a GridView of faces.
		GridView faces = (GridView) ((ViewPager) detail.findViewById(R.id.message_detail_face_pager)).getChildAt(1);
		faces.performItemClick(null, 20, 20); // the delete key takes a '>' with no '<' alone
		assertEquals("好的", input.getText().toString());
		// Position 0 inserts a face at the cursor; the content sent below shows it after "好的".
		faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
		detail.findViewById(R.id.message_detail_send).performClick();
		// The server held four replies before the nine were added, thirteen in all, so the new one
		// is the fourteenth, at index 13.
		StandIn.await("the reply", () -> server.replies().size() == 14);
		StandInServer.Reply sent = server.replies().get(13);
		assertEquals("好的\uD83C\uDDE8\uD83C\uDDF3", sent.content);
		assertEquals(1001, sent.uid);
		assertEquals(104, sent.tid);
		// After sending, the input is cleared and the list reloads its first page of ten.
		StandIn.await("the first page again", () -> input.length() == 0 && replies(list) == 10);
		assertEquals("加载更多", text(detail, R.id.listview_foot_more));
	}

	/** An @ from the Contact picker goes into the reply; a reply to a reply goes through ReplyDialog. */
	@Test
	public void mentionAContactAndAnswerAReply() {
		StandInServer server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		// Opened directly as its author, uid 1001; the post has three replies.
		MessageDetail detail = open(104, 1001);
		ListView list = (ListView) detail.findViewById(R.id.message_detail_listview);
		StandIn.await("the post", () -> replies(list) == 3);

		detail.findViewById(R.id.message_detail_reply).performClick();
		detail.findViewById(R.id.message_detail_at).performClick();
		IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		Contact contact = Robolectric.buildActivity(Contact.class, pick.intent).setup().get();
		ListView contacts = (ListView) contact.findViewById(R.id.at_contact_list);
		// With no follows added, the picker lists a single contact.
		StandIn.await("the contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1);
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
		// The picker's result goes back to MessageDetail, which puts "@name " into the input ahead
		// of the text appended next.
		shadowOf(detail).receiveResult(pick.intent, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
		EditText input = (EditText) detail.findViewById(R.id.message_detail_input);
		input.append("去看看");
		detail.findViewById(R.id.message_detail_send).performClick();
		StandIn.await("the mention", () -> server.replies().size() == 5);
		assertEquals("@李爸爸 去看看", server.replies().get(4).content);
		// Besides the reply, the server gets a notice of type 6 to uid 1002, the mentioned user.
		assertTrue(server.notices().stream().anyMatch(n -> n.toUid == 1002 && n.type == 6 && "@李爸爸 去看看".equals(n.content)));

		StandIn.await("the replies again", () -> replies(list) == 4);
		// Clicking the first reply (position 2) opens ReplyDialog for a result, quoting that
		// reply.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		IntentForResult answer = shadowOf(detail).getNextStartedActivityForResult();
		ReplyDialog dialog = Robolectric.buildActivity(ReplyDialog.class, answer.intent).setup().get();
		assertTrue(text(dialog, R.id.reply_pub_quote).contains("我们家去的是阳光早教，还不错。"));
		((TextView) dialog.findViewById(R.id.reply_pub_content)).setText("谢谢推荐");
		dialog.findViewById(R.id.replydialog_reply_button).performClick();
		StandIn.await("the answer", () -> dialog.isFinishing());
		StandInServer.Reply sent = server.replies().get(5);
		// ReplyDialog prefixes "回复@name: " and sets replyUid to the author of the quoted reply;
		// that author is notified too.
		assertEquals("回复@李爸爸: 谢谢推荐", sent.content);
		assertEquals(1002, sent.replyUid);
		assertTrue(server.notices().stream().anyMatch(n -> n.toUid == 1002 && "回复@李爸爸: 谢谢推荐".equals(n.content)));
		// Returning the dialog's result makes the list reload and show the fifth reply.
		shadowOf(detail).receiveResult(answer.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		StandIn.await("the answer listed", () -> replies(list) == 5);
	}

	/** Another's post is favourited once; the post's text is copied; its picture opens in ImageViewPager. */
	@Test
	public void favouriteCopyAndViewPictures() {
		StandInServer server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		// Post 105 is by uid 1002, so the logged-in user may favourite it; it has one picture.
		MessageDetail detail = open(105, 1002);
		LinearLayout images = (LinearLayout) detail.findViewById(R.id.message_detail_images);
		StandIn.await("the post", () -> images.getChildCount() == 1);

		detail.findViewById(R.id.message_detail_favorite).performClick();
		StandIn.await("the favourite", () -> "添加收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The server records each favourite as an int pair of uid and tid.
		assertTrue(server.favorites().stream().anyMatch(f -> Arrays.equals(f, new int[] { 1001, 105 })));
		// The second click is refused at once, with no wait needed.
		detail.findViewById(R.id.message_detail_favorite).performClick();
		assertEquals("已经收藏成功！", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.message_detail_content).performLongClick();
		// Item 0 of the long-press menu copies the post's text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("周末一家人去爬山。", clipboard.getText().toString());

		images.getChildAt(0).performClick();
		ImageViewPager viewer = Robolectric.buildActivity(ImageViewPager.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_view_pager_viewpager);
		// One picture gives the viewer one page.
		assertEquals(1, pager.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		ImageView picture = (ImageView) pager.getChildAt(0);
		// the placeholder first, then the post's 64-pixel picture
		StandIn.await("the picture", () -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() == 64);
	}

	/** Empty replies give the code's messages and send nothing; one's own post can't be favourited. */
	@Test
	public void emptyRepliesSendNothing() {
		StandInServer server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		MessageDetail detail = open(104, 1001);
		ListView list = (ListView) detail.findViewById(R.id.message_detail_listview);
		StandIn.await("the post", () -> replies(list) == 3);
		detail.findViewById(R.id.message_detail_reply).performClick();
		((EditText) detail.findViewById(R.id.message_detail_input)).setText(" ");
		// A reply of only a space is refused, so the text is trimmed before the empty check.
		detail.findViewById(R.id.message_detail_send).performClick();
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// ReplyDialog refuses empty text as well and stays open.
		ReplyDialog dialog = Robolectric.buildActivity(ReplyDialog.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		dialog.findViewById(R.id.replydialog_reply_button).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertTrue(!dialog.isFinishing());

		// With authorid equal to the logged-in uid, favouriting is refused.
		detail.findViewById(R.id.message_detail_favorite).performClick();
		assertEquals("不能收藏自己的帖子！", ShadowToast.getTextOfLatestToast());
		StandIn.await("nothing sent", () -> true);
		// Four replies and two favourites are what the server held before the test's actions, so
		// nothing was added.
		assertEquals(4, server.replies().size());
		assertEquals(2, server.favorites().size());
	}

	/** Logged out, replying, @ and favouriting ask for a login; a reply the server refuses logs out and says why; a missing post says so. */
	@Test
	public void loginAndServerRefusals() {
		StandInServer server = StandIn.start();
		// Logged out, the post still loads. Send, @ and favourite each open LoginDialog, and
		// favourite starts it without asking for a result.
		MessageDetail detail = open(104, 1001);
		ListView list = (ListView) detail.findViewById(R.id.message_detail_listview);
		StandIn.await("the post", () -> replies(list) == 3);
		detail.findViewById(R.id.message_detail_reply).performClick();
		((EditText) detail.findViewById(R.id.message_detail_input)).setText("你好");
		detail.findViewById(R.id.message_detail_send).performClick();
		assertEquals(LoginDialog.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
		detail.findViewById(R.id.message_detail_at).performClick();
		assertEquals(LoginDialog.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
		detail.findViewById(R.id.message_detail_favorite).performClick();
		assertEquals(LoginDialog.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		AppContext app = StandIn.logIn("mama@tallania.example", "mama123");
		// Changing the first stored user's password makes the next request with the client's login
		// fail.
		server.users().get(0).pwd = "changed";
		detail.findViewById(R.id.message_detail_send).performClick();
		// the handler logs out, then asks (the sending dialog is an AlertDialog too)
		StandIn.await("the refusal", () -> !app.isLogin());
		assertEquals("用户密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The refused reply is not stored: the server still has four.
		assertEquals(4, server.replies().size());

		// An unknown tid makes the screen show "帖子不存在".
		open(999, 1001);
		StandIn.await("the missing post", () -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	static MessageDetail open(int tid, int authorId) {
		// "tid" chooses the post, and "authorid" names its author, which decides the own-post
		// rules such as favouriting.
		Intent intent = new Intent().putExtra("tid", tid).putExtra("authorid", authorId);
		return Robolectric.buildActivity(MessageDetail.class, intent).setup().get();
	}

	/** The replies listed, without the refresh header, the post and the footer. */
	static int replies(ListView list) {
		return list.getAdapter().getCount() - 3;
	}

	static String reply(ListView list, int position) {
		// Reads the username view, which holds the author and the reply text together.
		return text(list.getAdapter().getView(position, null, list), R.id.message_detail_listitem_username);
	}
}
