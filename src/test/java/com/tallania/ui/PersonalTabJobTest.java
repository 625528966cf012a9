/*
 * Drives Main's personal tab for the logged-in user 1001 against a fresh StandIn server per test.
 * It covers posts, diary, favourites, fans, follows and exam reports, with their counts, paging at
 * the footer, long-press deletes, refusals, load failures and empty-list notices. Data is seeded
 * with TallaNiaApi before the activity loads, and each step waits with StandIn.await for adapter
 * counts, texts or server state. The static helpers at the end are shared with the other job
 * tests. openPersonalTab must let both first loads finish before a test pages, because of the
 * shared page counter its javadoc describes.
 */
package com.tallania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tallania.app.R;
import com.tallania.app.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.BitmapFiles;
import unnamed.TallaNiaApi;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabJobTest {

	/**
	 * Passed as user 1001's password in direct TallaNiaApi calls; both other job tests import it.
	 */
	static final String MAMA_PWD = "0dffd4077089505743e6d68b39309c5b";

	/** Main's personal tab, logged in: every list from the stand-in, paging, deleting and the counts. */
	@Test
	public void personalTabListsPagesDeletesAndCounts() throws Exception {
		StandInServer server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		// Eleven chat posts by 1001 on top of its one earlier post make twelve, so the posts list
		// needs a second page.
		for (int i = 0; i < 11; i++)
			TallaNiaApi.publish(1001, MAMA_PWD, "", "", "聊天" + i, null, 1);
		TallaNiaApi.createReport(1001, MAMA_PWD, 301, 4, "");
		Main main = openPersonalTab();
		ListView posts = list(main, R.id.frame_personal_center_post_listview);
		// Twelve rows: the header, the first ten posts and the footer; row 1 holds the newest
		// post.
		StandIn.await("the first page of posts", () -> posts.getAdapter().getCount() == 12);
		assertEquals("王妈妈", text(main, R.id.personal_center_header_name));
		assertEquals("13", text(main, R.id.personal_center_post_count));
		assertEquals("2", text(main, R.id.personal_center_fensi_count));
		assertEquals("1", text(main, R.id.personal_center_follow_count));
		assertEquals("聊天10", rowText(posts, 1, R.id.personal_listitem_content));
		StandIn.scrollToEnd(posts);
		// Page two adds the last two posts for 14 rows, with the oldest post at row 12, just above
		// the footer.
		StandIn.await("the second page of posts", () -> posts.getAdapter().getCount() == 14);
		assertEquals("请问哪家早教中心比较好？", rowText(posts, 12, R.id.personal_listitem_content));

		// The last post in the server's list is the newest, the same post that row 1 shows.
		int newest = server.posts().get(server.posts().size() - 1).tid;
		longPressAndDelete(posts, 1);
		StandIn.await("the post deleted", () -> posts.getAdapter().getCount() == 13);
		assertTrue(server.posts().stream().anyMatch(p -> p.tid == newest && p.deleted));
		// The delete updates the header's count as well as the list.
		assertEquals("12", text(main, R.id.personal_center_post_count));

		// after paging the posts the diary still starts at its first page
		main.findViewById(R.id.personal_center_diary).performClick();
		ListView diary = list(main, R.id.frame_personal_center_diary_listview);
		StandIn.await("the diary", () -> diary.getAdapter().getCount() == 3);
		assertEquals("今天宝宝第一次自己吃饭，弄得满脸都是。", rowText(diary, 1, R.id.personal_diary_listitem_content));

		main.findViewById(R.id.main_head_tool_store).performClick();
		ListView store = list(main, R.id.frame_personal_center_store_listview);
		// Four rows: the header, two favourites and the footer; row 1 is the favourite of topic
		// 103, which is deleted next.
		StandIn.await("the favourites", () -> store.getAdapter().getCount() == 4);
		assertEquals("带孙女去公园看花。", rowText(store, 1, R.id.personal_listitem_content));
		longPressAndDelete(store, 1);
		StandIn.await("the favourite deleted", () -> store.getAdapter().getCount() == 3);
		assertFalse(server.favorites().stream().anyMatch(f -> f[0] == 1001 && f[1] == 103));

		main.findViewById(R.id.personal_center_fensi).performClick();
		ListView fans = list(main, R.id.frame_personal_center_fans_listview);
		// Two fans sit between the header and the footer; row 2, the second fan, is 1003.
		StandIn.await("the fans", () -> fans.getAdapter().getCount() == 4);
		assertEquals("赵奶奶", rowText(fans, 2, R.id.fans_list_myself_name));

		main.findViewById(R.id.personal_center_follow).performClick();
		ListView follows = list(main, R.id.frame_personal_center_follow_listview);
		StandIn.await("the follows", () -> follows.getAdapter().getCount() == 3);
		assertEquals("李爸爸", rowText(follows, 1, R.id.fans_list_myself_name));

		main.findViewById(R.id.main_head_tool_exam).performClick();
		ListView reports = list(main, R.id.frame_personal_center_report_listview);
		StandIn.await("the exam reports", () -> reports.getAdapter().getCount() == 3);
		assertEquals("0到3岁发育测评", rowText(reports, 1, R.id.exam_report_title_left));
	}

	/** Diary, favourites, fans, follows and reports each load their next page at their footer. */
	@Test
	public void eachOtherListPagesFromTheStandIn() throws Exception {
		StandIn.start();
		// Each round adds a user who follows 1001 and whom 1001 follows back, a diary entry that
		// 1001 also favourites, and two exam reports.
		for (int i = 0; i < 11; i++) {
			UserInfo u = TallaNiaApi.register("u" + i + "@x.example", "用户" + i, "pw", 1, "http://api.app.example/img/a.png");
			TallaNiaApi.follow(u.getUid(), "pw", 1001);
			TallaNiaApi.follow(1001, MAMA_PWD, u.getUid());
			TallaNiaApi.addFavorite(1001, MAMA_PWD, TallaNiaApi.publish(1001, MAMA_PWD, "", "", "日记" + i, null, 2).getTid());
			TallaNiaApi.createReport(1001, MAMA_PWD, 301, 3, "");
			TallaNiaApi.createReport(1001, MAMA_PWD, 301, 3, "");
		}
		// The login comes only after seeding, so the first loads already see every added row.
		StandIn.logIn("mama@tallania.example", "mama123");
		Main main = openPersonalTab();
		// {the button, the list, rows (with header and footer) before and after paging}
		int[][] cases = { { R.id.personal_center_diary, R.id.frame_personal_center_diary_listview, 12, 14 },
				{ R.id.main_head_tool_store, R.id.frame_personal_center_store_listview, 12, 15 },
				{ R.id.personal_center_fensi, R.id.frame_personal_center_fans_listview, 12, 15 },
				{ R.id.personal_center_follow, R.id.frame_personal_center_follow_listview, 12, 14 },
				{ R.id.main_head_tool_exam, R.id.frame_personal_center_report_listview, 12, 13 } };
		// Worked counts, with the header and footer included: 12 diary entries (one earlier plus
		// 11) give 12 rows on page one and 14 after. The 13 favourites and the 13 fans each give
		// 12 rows and then 15, and the 12 follows give 12 and then 14.
		for (int[] c : cases) {
			main.findViewById(c[0]).performClick();
			ListView lv = list(main, c[1]);
			StandIn.await("page 1 of " + c[1], () -> lv.getAdapter().getCount() == c[2]);
			StandIn.scrollToEnd(lv);
			// Each lambda captures this iteration's c and lv; as with the first page, page two
			// must also bring the tag to the Integer 3.
			StandIn.await("page 2 of " + c[1], () -> lv.getAdapter().getCount() == c[3] && lv.getTag().equals(3));
		}
		// a diary row that showed the entry with a picture shows all the text of one without
		ListView paged = list(main, R.id.frame_personal_center_diary_listview);
		// Row 12 is built first and handed back as convertView for row 1, so the adapter has to
		// reset the line limit on a recycled view.
		View row = paged.getAdapter().getView(1, paged.getAdapter().getView(12, null, paged), paged);
		assertEquals(Integer.MAX_VALUE, ((TextView) row.findViewById(R.id.personal_diary_listitem_content)).getMaxLines());
		// back to the posts (the diary chosen above), after the paging above their first page reloads
		main.findViewById(R.id.personal_center_post).performClick();
		ListView diary = list(main, R.id.frame_personal_center_diary_listview);
		// The diary list is awaited back at its first page, 12 rows, after it had grown to 14.
		StandIn.await("the diary's first page", () -> diary.getAdapter().getCount() == 12);
	}

	/** A delete the server refuses leaves the row and says why; a failed load says so in the footer. */
	@Test
	public void refusedDeletesAndFailedLoadsSayWhy() throws Exception {
		StandInServer server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		Main main = openPersonalTab();
		ListView posts = list(main, R.id.frame_personal_center_post_listview);
		StandIn.await("the posts", () -> posts.getAdapter().getCount() == 3);
		// Post 104, the only one shown between the header and the footer, is deleted directly
		// first, so the delete through the list is refused and the row stays.
		TallaNiaApi.deleteTopic(1001, MAMA_PWD, 104);
		longPressAndDelete(posts, 1);
		StandIn.await("the refusal", () -> "帖子不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(3, posts.getAdapter().getCount());
		assertEquals("2", text(main, R.id.personal_center_post_count));

		main.findViewById(R.id.main_head_tool_store).performClick();
		ListView store = list(main, R.id.frame_personal_center_store_listview);
		StandIn.await("the favourites", () -> store.getAdapter().getCount() == 4);
		TallaNiaApi.deleteFavorite(1001, MAMA_PWD, 103);
		// Cleared so that the wait below cannot pass on the identical toast left by the refused
		// post delete.
		ShadowToast.reset();
		longPressAndDelete(store, 1);
		StandIn.await("the refusal", () -> "帖子不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(4, store.getAdapter().getCount());

		// With the server stopped, the fans load fails and its footer reports the failure.
		server.stop();
		main.findViewById(R.id.personal_center_fensi).performClick();
		TextView footer = (TextView) Main.getFansFooter(main).findViewById(R.id.listview_foot_more);
		StandIn.await("the load error", () -> "加载失败".equals(footer.getText().toString()));
	}

	/** A user with nothing yet sees each list's notice in its place. */
	@Test
	public void emptyListsShowTheirNotice() throws Exception {
		StandIn.start();
		TallaNiaApi.register("new@x.example", "新用户", BitmapFiles.md5Hex("pw".getBytes()), 1, "http://api.app.example/img/a.png");
		StandIn.logIn("new@x.example", "pw");
		Main main = openPersonalTab();
		View myself = main.findViewById(R.id.frame_personal_center_myself);
		// The posts tab has its own notice view with a publish button, apart from the shared one
		// the other tabs use.
		StandIn.await("the posts' notice", () -> myself.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.personal_warn_pub_btn).getVisibility());
		// Ids are kept as strings so that they share one array with the expected texts; they are
		// parsed back before each tap.
		String[][] cases = { { "" + R.id.personal_center_fensi, "当前没有任何粉丝" },
				{ "" + R.id.personal_center_follow, "当前没有任何关注" },
				{ "" + R.id.main_head_tool_exam, "当前还没有做过任何宝宝测试题目" } };
		for (String[] c : cases) {
			main.findViewById(Integer.parseInt(c[0])).performClick();
			// One notice view serves all three tabs, so each wait hinges on the text changing to
			// that tab's message.
			StandIn.await(c[1], () -> c[1].equals(text(main, R.id.personal_warn_other_txt))
					&& main.findViewById(R.id.frame_personal_center_other).getVisibility() == View.VISIBLE);
		}
	}

	// ---------------------------------------------------------------- helpers for the job tests

	/**
	 * Main opened and its footer's personal tab tapped, each after its first page came: Main's
	 * lists share one page counter that a first page resets, which a late one would do mid-paging.
	 */
	static Main openPersonalTab() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The feed's tag becomes non-null once its first page has arrived, and so does the posts
		// list's tag below.
		StandIn.await("the feed", () -> main.findViewById(R.id.frame_listview_msg).getTag() != null);
		tapBadged(main, R.id.main_footbar_setting);
		StandIn.await("the posts", () -> main.findViewById(R.id.frame_personal_center_post_listview).getTag() != null);
		return main;
	}

	/** Taps a view that a BadgeView has moved into a frame holding the view's id. */
	static void tapBadged(Activity activity, int id) {
		((ViewGroup) activity.findViewById(id)).getChildAt(0).performClick();
	}

	static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh row with no convertView, so it reads what the adapter binds at that position
	 * whether or not the row is on screen; positions include header and footer rows, since
	 * ListView wraps its adapter once they are added.
	 */
	static String rowText(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	/** Long-presses a row, which the list takes as handled (so no tap follows), and picks "删除" in the dialog that offers it. */
	static void longPressAndDelete(ListView lv, int position) {
		// The row view comes from the adapter rather than the screen, and the position doubles as
		// the row id.
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(position, null, lv), position, position));
		// Clicks the first item of the most recent alert dialog, so a press that opened no dialog
		// fails here.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}
}
