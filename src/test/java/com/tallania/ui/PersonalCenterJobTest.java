/*
 * Drives PersonalCenter against a fresh StandIn server per test, covering its posts, diary, fans
 * and follows lists, the follow button, paging and the own-post delete. The centre is opened
 * either from Main's fans or directly by user id. Tests seed or change server state through
 * TallaNiaApi, then wait with StandIn.await until adapters, texts or the server match before
 * acting on views. User 1001 is the one who logs in; 1002 and 1003 are the other users. The list,
 * text and long-press helpers come from PersonalTabJobTest, and open builds a centre for any uid.
 */
package com.tallania.ui;

import static com.tallania.ui.PersonalTabJobTest.MAMA_PWD;
import static com.tallania.ui.PersonalTabJobTest.list;
import static com.tallania.ui.PersonalTabJobTest.longPressAndDelete;
import static com.tallania.ui.PersonalTabJobTest.openPersonalTab;
import static com.tallania.ui.PersonalTabJobTest.rowText;
import static com.tallania.ui.PersonalTabJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.tallania.app.R;
import com.tallania.app.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.TallaNiaApi;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobTest {

	/**
	 * Passed as user 1002's password in direct TallaNiaApi calls, here and in MyNoticeJobTest.
	 */
	static final String BABA_PWD = "65999a92d0fd344c1e34e6df08925fae";

	/**
	 * Unfollow in Main's follows (its count drops through BroadCast), then from the fans open that
	 * user's centre: posts, diary, fans and follows, follow again, and the avatar viewer.
	 */
	@Test
	public void anotherUsersCentreWithFollowUnfollowAndAvatar() throws Exception {
		StandInServer server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		// A diary entry by 1002 (last argument 2, where chat posts use 1), so that the diary list
		// in its centre has a row to show later.
		TallaNiaApi.publish(1002, BABA_PWD, "", "", "爸爸的日记", null, 2);
		Main main = openPersonalTab();
		StandIn.await("the counts", () -> text(main, R.id.personal_center_follow_count).equals("1"));
		main.findViewById(R.id.personal_center_follow).performClick();
		ListView follows = list(main, R.id.frame_personal_center_follow_listview);
		// Main's lists hold a header and a footer, so three rows means one followed user, 1002, at
		// position 1.
		StandIn.await("the follows", () -> follows.getAdapter().getCount() == 3);
		follows.getAdapter().getView(1, null, follows).findViewById(R.id.fans_list_myself_attention).performClick();
		StandIn.await("the unfollow", () -> follows.getAdapter().getCount() == 2
				&& text(main, R.id.personal_center_follow_count).equals("0"));
		assertFalse(server.follows().stream().anyMatch(f -> f[0] == 1001 && f[1] == 1002));

		main.findViewById(R.id.personal_center_fensi).performClick();
		ListView fans = list(main, R.id.frame_personal_center_fans_listview);
		// Four rows: the header, two fans and the footer; position 1, the first fan, is 1002,
		// whose centre the click below opens.
		StandIn.await("the fans", () -> fans.getAdapter().getCount() == 4);
		fans.performItemClick(null, 1, 1);
		Intent next = shadowOf(main).getNextStartedActivity();
		PersonalCenter center = Robolectric.buildActivity(PersonalCenter.class, next).setup().get();
		ListView posts = list(center, R.id.personal_center_post_listview);
		// PersonalCenter's lists have a footer but no header, so two rows are 1002's one post and
		// the footer.
		StandIn.await("李爸爸's posts", () -> posts.getAdapter().getCount() == 2);
		assertEquals("李爸爸", text(center, R.id.personal_center_header_name));
		assertEquals("欢迎来到家长圈！有问题大家一起讨论。", rowText(posts, 0, R.id.personal_listitem_content));
		// Zero fans, because 1001 has just unfollowed 1002, which is also why the follow button
		// below is shown.
		assertEquals("0", text(center, R.id.personal_center_fensi_count));

		View follow = center.findViewById(R.id.personal_center_head_fensi);
		assertEquals(View.VISIBLE, follow.getVisibility());
		follow.performClick();
		// The count and the button change only after the server accepts the follow, which must
		// then exist on the server too.
		StandIn.await("the follow", () -> text(center, R.id.personal_center_fensi_count).equals("1"));
		assertEquals(View.GONE, follow.getVisibility());
		assertTrue(server.follows().stream().anyMatch(f -> f[0] == 1001 && f[1] == 1002));

		center.findViewById(R.id.personal_center_diary).performClick();
		ListView diary = list(center, R.id.personal_center_diary_listview);
		// One entry, the diary published at the start, plus the footer.
		StandIn.await("the diary", () -> diary.getAdapter().getCount() == 2);
		assertEquals("爸爸的日记", rowText(diary, 0, R.id.personal_diary_listitem_content));
		center.findViewById(R.id.personal_center_fensi).performClick();
		ListView hisFans = list(center, R.id.personal_center_fans_listview);
		// His one fan is 1001, who followed him again above; his one follow is also 1001.
		StandIn.await("his fans", () -> hisFans.getAdapter().getCount() == 2);
		assertEquals("王妈妈", rowText(hisFans, 0, R.id.fans_list_myself_name));
		center.findViewById(R.id.personal_center_follow).performClick();
		ListView hisFollows = list(center, R.id.personal_center_follow_listview);
		StandIn.await("his follows", () -> hisFollows.getAdapter().getCount() == 2);
		assertEquals("王妈妈", rowText(hisFollows, 0, R.id.fans_list_myself_name));

		center.findViewById(R.id.personal_center_header_img).performClick();
		ImageViewPager viewer = Robolectric.buildActivity(ImageViewPager.class,
				shadowOf(center).getNextStartedActivity()).setup().get();
		ImageView photo = (ImageView) ((ViewGroup) viewer.findViewById(R.id.image_view_pager_viewpager)).getChildAt(0);
		// the stand-in's avatars are 64 px squares; the placeholder is 48 px
		StandIn.await("the avatar", () -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);
	}

	/** The follow button shows only to a logged-in user who does not follow yet; a refusal says why. */
	@Test
	public void theFollowButtonShowsOnlyWhenAFollowCanBeMade() throws Exception {
		StandInServer server = StandIn.start();
		// No logIn has happened yet, so this centre is viewed logged out.
		PersonalCenter loggedOut = open(1002);
		StandIn.await("the profile", () -> text(loggedOut, R.id.personal_center_header_name).equals("李爸爸"));
		assertEquals(View.GONE, loggedOut.findViewById(R.id.personal_center_head_fensi).getVisibility());

		StandIn.logIn("mama@tallania.example", "mama123");
		// 1001 follows 1002 in the server's starting data, so here too the button stays hidden.
		PersonalCenter followed = open(1002);
		StandIn.await("the profile", () -> text(followed, R.id.personal_center_header_name).equals("李爸爸"));
		assertEquals(View.GONE, followed.findViewById(R.id.personal_center_head_fensi).getVisibility());

		PersonalCenter other = open(1003);
		StandIn.await("the profile", () -> text(other, R.id.personal_center_header_name).equals("赵奶奶"));
		assertEquals(View.VISIBLE, other.findViewById(R.id.personal_center_head_fensi).getVisibility());
		// The direct follow makes the button's follow a duplicate: the server refuses it, the fans
		// count stays 0 and exactly one follow row remains.
		TallaNiaApi.follow(1001, MAMA_PWD, 1003);
		other.findViewById(R.id.personal_center_head_fensi).performClick();
		StandIn.await("the refusal", () -> "已经关注过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("0", text(other, R.id.personal_center_fensi_count));
		assertEquals(1, server.follows().stream().filter(f -> f[0] == 1001 && f[1] == 1003).count());
	}

	/** Each of the four lists loads its next page at its footer; an empty one shows its notice. */
	@Test
	public void eachListPagesAndAnEmptyOneSaysSo() throws Exception {
		StandIn.start();
		// Eleven new users each follow 1002 and are followed back by it, and 1002 gets eleven chat
		// posts and eleven diary entries, more than one page of ten holds.
		for (int i = 0; i < 11; i++) {
			UserInfo u = TallaNiaApi.register("u" + i + "@x.example", "用户" + i, "pw", 1, "http://api.app.example/img/a.png");
			TallaNiaApi.follow(u.getUid(), "pw", 1002);
			TallaNiaApi.follow(1002, BABA_PWD, u.getUid());
			TallaNiaApi.publish(1002, BABA_PWD, "", "", "聊天" + i, null, 1);
			TallaNiaApi.publish(1002, BABA_PWD, "", "", "日记" + i, null, 2);
		}
		PersonalCenter center = open(1002);
		// {the button (0: the posts shown first), the list, rows (with the footer) before and after paging}
		int[][] cases = { { 0, R.id.personal_center_post_listview, 11, 13 },
				{ R.id.personal_center_diary, R.id.personal_center_diary_listview, 11, 12 },
				{ R.id.personal_center_fensi, R.id.personal_center_fans_listview, 11, 13 },
				{ R.id.personal_center_follow, R.id.personal_center_follow_listview, 11, 13 } };
		// Worked counts: 1002 holds 12 posts (one earlier plus 11), so page one shows 10 posts
		// plus the footer, 11 rows, and page two brings the other 2, 13 rows. The diary has only
		// the 11 new entries, so it shows 11 rows and then 12. Fans and follows each number 12 and
		// page like the posts.
		for (int[] c : cases) {
			if (c[0] != 0)
				center.findViewById(c[0]).performClick();
			ListView lv = list(center, c[1]);
			StandIn.await("page 1 of " + c[1], () -> lv.getAdapter().getCount() == c[2]);
			StandIn.scrollToEnd(lv);
			// Page two is done only when the row count and the list's tag, the Integer 3, both
			// match.
			StandIn.await("page 2 of " + c[1], () -> lv.getAdapter().getCount() == c[3] && lv.getTag().equals(3));
		}

		PersonalCenter grandma = open(1003);
		View notice = grandma.findViewById(R.id.personal_center_other);
		// The same notice view shows on every empty tab, so after the fans tap below the wait
		// hinges on its text changing.
		StandIn.await("no chat posts", () -> notice.getVisibility() == View.VISIBLE
				&& text(grandma, R.id.personal_warn_other_txt).equals("该用户没有发布任何话题"));
		grandma.findViewById(R.id.personal_center_fensi).performClick();
		StandIn.await("no fans", () -> notice.getVisibility() == View.VISIBLE
				&& text(grandma, R.id.personal_warn_other_txt).equals("该用户当前没有任何粉丝"));
	}

	/** In the own centre a long press on a post deletes it. */
	@Test
	public void aLongPressDeletesAnOwnPost() throws Exception {
		StandInServer server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		// This is 1001's own centre, opened while logged in as 1001, where a long press offers the
		// delete.
		PersonalCenter center = open(1001);
		ListView posts = list(center, R.id.personal_center_post_listview);
		StandIn.await("the post", () -> posts.getAdapter().getCount() == 2);
		longPressAndDelete(posts, 0);
		StandIn.await("the delete", () -> posts.getAdapter().getCount() == 1);
		// The server keeps the post and flags it deleted rather than dropping it.
		assertTrue(server.posts().stream().anyMatch(p -> p.tid == 104 && p.deleted));
	}

	/**
	 * Builds a centre for any uid through the his_id extra, the same key MyNotice sets when it
	 * opens a sender's centre, and setup() runs the activity up to resumed.
	 */
	static PersonalCenter open(int uid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenter.class).putExtra("his_id", uid);
		return Robolectric.buildActivity(PersonalCenter.class, intent).setup().get();
	}
}
