/*
 * Drives MyNotice through its three tabs, the activity notices, the replies and the mentions,
 * against a StandIn server that each test starts fresh, with user 1001 logged in. Each test builds
 * the activity with Robolectric and waits with StandIn.await until the adapter or the server
 * reaches the expected state. It then acts through views or list listeners and checks both the
 * screen and the server's follows and notices. TallaNiaApi calls change server state behind the
 * activity's back to provoke refusals. The helpers for opening Main, finding lists and deleting by
 * long press come from PersonalTabJobTest.
 */
package com.tallania.ui;

import static com.tallania.ui.PersonalCenterJobTest.BABA_PWD;
import static com.tallania.ui.PersonalTabJobTest.MAMA_PWD;
import static com.tallania.ui.PersonalTabJobTest.list;
import static com.tallania.ui.PersonalTabJobTest.longPressAndDelete;
import static com.tallania.ui.PersonalTabJobTest.openPersonalTab;
import static com.tallania.ui.PersonalTabJobTest.tapBadged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.StatusResult;
import unnamed.TallaNiaApi;

@RunWith(RobolectricTestRunner.class)
public class MyNoticeJobTest {

	/** From Main's header: the notice tabs, follow back, open a notice, delete one; a post that names the user is listed under @. */
	@Test
	public void noticeTabsFollowBackOpenAndDelete() throws Exception {
		StandInServer server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		Main main = openPersonalTab();
		tapBadged(main, R.id.main_head_message);
		// Built from the intent Main started, so MyNotice gets exactly the extras Main passes
		// rather than a hand-made intent.
		MyNotice notice = Robolectric.buildActivity(MyNotice.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView lv = list(notice, R.id.my_reply_listview);
		// Two rows are the one seeded activity notice, 801, and the list footer, which a ListView
		// counts in its adapter.
		StandIn.await("the activity notices", () -> lv.getAdapter().getCount() == 2);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("赵奶奶", rowText(row, R.id.active_listitem_username));
		assertEquals("关注了你", rowText(row, R.id.active_listitem_content));
		row.findViewById(R.id.active_listitem_jiagz).performClick();
		// The wait checks the server rather than the screen: the tap must add the follow from 1001
		// to 1003 and raise notice 801 to level 5, which the refresh below reads back.
		StandIn.await("the follow back", () -> server.follows().stream().anyMatch(f -> f[0] == 1001 && f[1] == 1003)
				&& server.notices().stream().anyMatch(n -> n.id == 801 && n.level == 5));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		notice.findViewById(R.id.my_reply_refresh).performClick();
		StandIn.await("the notice followed back", () -> !MyNotice.getItems(notice).isEmpty()
				&& ((StatusResult) MyNotice.getItems(notice).get(0)).getLevel() == 5);
		// Passing the old row as convertView makes the adapter rebind a recycled view, so the
		// follow button must be hidden because the item is now level 5, not merely absent from a
		// fresh inflate.
		assertEquals(View.GONE, lv.getAdapter().getView(0, row, lv).findViewById(R.id.active_listitem_jiagz).getVisibility());
		lv.performItemClick(row, 0, 0);
		// A row click opens the centre of the notice's sender, 1003, passed under the his_id
		// extra.
		assertEquals(1003, shadowOf(notice).getNextStartedActivity().getIntExtra("his_id", 0));

		notice.findViewById(R.id.notice_reply_ib).performClick();
		// The reply tab counts as loaded once its first item has level 1, since the item left from
		// the previous tab has level 5.
		StandIn.await("the replies", () -> !MyNotice.getItems(notice).isEmpty()
				&& ((StatusResult) MyNotice.getItems(notice).get(0)).getLevel() == 1);
		row = lv.getAdapter().getView(0, null, lv);
		assertEquals("我们家去的是阳光早教，还不错。", rowText(row, R.id.active_listitem_content));
		assertEquals("请问哪家早教中心比较好？", rowText(row, R.id.active_listitem_reply));
		lv.performItemClick(row, 0, 0);
		Intent topic = shadowOf(notice).getNextStartedActivity();
		MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, topic).setup().get();
		StandIn.await("the topic", () -> "请问哪家早教中心比较好？".equals(MessageDetail.getContentView(detail).getText().toString()));

		longPressAndDelete(lv, 0);
		StandIn.await("the delete", () -> MyNotice.getItems(notice).isEmpty());
		assertFalse(server.notices().stream().anyMatch(n -> n.id == 802));

		TallaNiaApi.publish(1002, BABA_PWD, "", "", "@王妈妈 周末一起去爬山吧", null, 1);
		notice.findViewById(R.id.notice_at_ib).performClick();
		// Three rows: the new mention, listed first because it is newest, the seeded one, 803, and
		// the footer.
		StandIn.await("the mentions", () -> lv.getAdapter().getCount() == 3);
		assertEquals("@王妈妈 周末一起去爬山吧", rowText(lv.getAdapter().getView(0, null, lv), R.id.active_listitem_content));
		assertEquals("李爸爸", rowText(lv.getAdapter().getView(0, null, lv), R.id.active_listitem_username));
		assertEquals("@王妈妈 带孙女去公园看花。", rowText(lv.getAdapter().getView(1, null, lv), R.id.active_listitem_content));
	}

	/** What the server refuses is said; a tab with nothing says so in its footer. */
	@Test
	public void refusalsSayWhyAndAnEmptyTabSaysSo() throws Exception {
		StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		MyNotice notice = Robolectric.buildActivity(MyNotice.class).setup().get();
		ListView lv = list(notice, R.id.my_reply_listview);
		StandIn.await("the activity notices", () -> lv.getAdapter().getCount() == 2);
		// Following 1003 directly first makes the button's follow a duplicate, which the server
		// refuses with the toast awaited below.
		TallaNiaApi.follow(1001, MAMA_PWD, 1003);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.active_listitem_jiagz).performClick();
		StandIn.await("the refusal", () -> "已经关注过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		TallaNiaApi.deleteNotice(1001, MAMA_PWD, 801);
		// Notice 801 is already gone on the server, so the delete is refused; here the reason
		// shows as an alert dialog's title, and the item stays (one left).
		longPressAndDelete(lv, 0);
		StandIn.await("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "帖子不存在".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertEquals(1, MyNotice.getItems(notice).size());

		TallaNiaApi.deleteNotice(1001, MAMA_PWD, 803);
		notice.findViewById(R.id.notice_at_ib).performClick();
		// The footer view is looked up once before waiting; the poll rereads its text while the
		// mentions tab reloads with 803 deleted.
		TextView footer = (TextView) MyNotice.getFooterView(notice).findViewById(R.id.listview_foot_more);
		StandIn.await("the empty tab", () -> MyNotice.getItems(notice).isEmpty() && "暂无数据".equals(footer.getText().toString()));
	}

	/** Logged out, a long press on a notice asks for the login and offers no delete. */
	@Test
	public void aLongPressLoggedOutAsksForTheLogin() {
		StandIn.start();
		AppContext app = StandIn.logIn("mama@tallania.example", "mama123");
		MyNotice notice = Robolectric.buildActivity(MyNotice.class).setup().get();
		ListView lv = list(notice, R.id.my_reply_listview);
		StandIn.await("the activity notices", () -> lv.getAdapter().getCount() == 2);
		// Logging out after the rows have loaded leaves them on screen, so the long press below
		// runs with no user.
		app.logout();
		// The press must still be reported as handled so that no row click follows, and it starts
		// the login activity instead of opening the delete dialog.
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(0, null, lv), 0, 0));
		assertEquals(LoginDialog.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Reads a TextView inside a row view; this fails with a ClassCastException if the id names
	 * another kind of view.
	 */
	static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
