/*
 * Robolectric tests for Main's feed list. The feed loads posts from the StandInServer, filters
 * them with the type buttons, refreshes when pulled and loads the next page when scrolled to its
 * footer. The static helpers are shared with MessageDetailJobTest. The adapter has a refresh
 * header at position 0 and a footer after the posts, so posts() subtracts 2 and post positions run
 * from 1 to posts(). Every check waits with StandIn.await, because each load finishes off the main
 * thread.
 */
package com.tallania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.ThreadPostResult;

@RunWith(RobolectricTestRunner.class)
public class FeedJobTest {

	/** The feed lists the stand-in's posts, filters them by type, refreshes on a pull and pages at its footer. */
	@Test
	public void feedListsFiltersRefreshesAndPages() throws Exception {
		StandIn.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView feed = (ListView) main.findViewById(R.id.frame_listview_msg);
		StandIn.await("the feed", () -> posts(feed) == 5);
		View question = row(feed, 104);
		assertEquals("王妈妈", text(question, R.id.message_listitem_message_pic_user_name));
		assertEquals("请问哪家早教中心比较好？", text(question, R.id.message_listitem_message_pic_content_text));
		ViewGroup replies = (ViewGroup) question.findViewById(R.id.mabang_list_review_box);
		// A post's replies appear inline; here two are shown, and the count link gives the total
		// of three.
		assertTrue(text(replies.getChildAt(0), R.id.content_text).startsWith("阳光早教的老师很耐心。"));
		assertTrue(text(replies.getChildAt(1), R.id.content_text).startsWith("谢谢，周末去看看。"));
		assertEquals("展开全部(3)", text(question, R.id.pinglun_num));
		// The picture view is hidden for a post without a picture. Among these posts, the top
		// marker is visible for 101 and not for 104.
		assertEquals(View.GONE, question.findViewById(R.id.message_listitem_message_pic_content_pic).getVisibility());
		assertEquals(View.VISIBLE, row(feed, 105).findViewById(R.id.message_listitem_message_pic_content_pic).getVisibility());
		assertEquals(View.VISIBLE, row(feed, 101).findViewById(R.id.message_listitem_message_pic_post_top).getVisibility());
		assertEquals(View.GONE, question.findViewById(R.id.message_listitem_message_pic_post_top).getVisibility());

		main.findViewById(R.id.main_head_type_chat).performClick();
		StandIn.await("the chats", () -> posts(feed) == 2);
		// The chat filter leaves the two posts whose catalog is 1.
		assertEquals(1, post(feed, 1).getCatalog());
		assertEquals(1, post(feed, 2).getCatalog());
		main.findViewById(R.id.main_head_type_all).performClick();
		StandIn.await("all posts", () -> posts(feed) == 5);

		AppContext app = StandIn.logIn("baba@tallania.example", "baba456");
		// Another user publishes eight posts. After the pull the first page holds ten, and the
		// toast counts the eight that were not listed before.
		for (int i = 0; i < 8; i++)
			app.publishPost("", "", "第" + i + "条", new HashMap<String, String>(), 1);
		pull(feed);
		StandIn.await("the refreshed first page", () -> posts(feed) == 10);
		assertEquals("有8条新内容", ShadowToast.getTextOfLatestToast());
		assertEquals("第7条", post(feed, 1).getMessage());
		assertEquals("加载更多", text(main, R.id.listview_foot_more));

		// Selecting the last row and reporting scroll state 0 (idle) to the list's scroll listener
		// starts the next page load.
		feed.setSelection(feed.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(feed).getOnScrollListener().onScrollStateChanged(feed, 0);
		StandIn.await("the second page", () -> posts(feed) == 13);
		// The second page adds the last three (13 = 5 + 8). The footer then reports that
		// everything is loaded, and the oldest post, 101, comes last.
		assertEquals("已加载全部", text(main, R.id.listview_foot_more));
		assertEquals(101, post(feed, 13).getTid());
	}

	/** Each third click on a type refreshes with the news toast, the others reload quietly; a failed load says so. */
	@Test
	public void typeClicksAndAFailedLoad() {
		StandInServer server = StandIn.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView feed = (ListView) main.findViewById(R.id.frame_listview_msg);
		StandIn.await("the feed", () -> posts(feed) == 5);
		// Each round clicks moment and then all. No toast appears during the first two rounds, and
		// the third round leaves "暂无新内容" as the latest toast.
		for (int click = 1; click <= 3; click++) {
			main.findViewById(R.id.main_head_type_moment).performClick();
			StandIn.await("the moments", () -> posts(feed) == 2);
			if (click < 3)
				assertNull(ShadowToast.getTextOfLatestToast());
			main.findViewById(R.id.main_head_type_all).performClick();
			StandIn.await("all posts", () -> posts(feed) == 5);
		}
		assertEquals("暂无新内容", ShadowToast.getTextOfLatestToast());

		// With the server down the pull fails: the footer says "加载失败" and the five posts already
		// listed stay.
		server.stop();
		pull(feed);
		StandIn.await("the failure", () -> "加载失败".equals(text(main, R.id.listview_foot_more)));
		assertEquals(5, posts(feed));
	}

	/** Drags the list down from its top and lets go, as a finger pulls to refresh. */
	static void pull(ListView list) {
		// All events share one down time. The move events climb from y 30 to 390 in 30-pixel
		// steps, and their times grow with y, before the finger lifts at 400.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 400; y += 30)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** The posts listed, without the refresh header and the footer. */
	static int posts(ListView list) {
		return list.getAdapter().getCount() - 2;
	}

	static ThreadPostResult post(ListView list, int position) {
		return (ThreadPostResult) list.getAdapter().getItem(position);
	}

	static int position(ListView list, int tid) {
		// Scans positions 1 to posts(), skipping the header at 0, and fails the test when no
		// listed post has that tid.
		for (int i = 1; i <= posts(list); i++)
			if (post(list, i).getTid() == tid)
				return i;
		throw new AssertionError("post " + tid + " not listed");
	}

	static View row(ListView list, int tid) {
		// Binds a fresh row for the post, so its views can be read without scrolling it on screen.
		return list.getAdapter().getView(position(list, tid), null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Reads views in the activity's own layout, such as the list footer, which lies outside any
	 * single row.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
