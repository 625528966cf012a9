/*
 * Checks the receiver BroadCast end to end. A count of new items, sent as a widget update, badges
 * Main's footer and posts one notification whose text and sound follow the count and the sound
 * setting. send broadcasts and then idles the main looper, so the receiver has run before any
 * assertion. logIn resets the receiver's static last count, so each test starts from zero. A
 * notification is expected only when the count rises while a user is logged in.
 */
package com.tallania.ui;

import static com.tallania.ui.PersonalCenterJobTest.BABA_PWD;
import static com.tallania.ui.PersonalTabJobTest.tapBadged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ActivityLauncher;
import unnamed.TallaNiaApi;

@RunWith(RobolectricTestRunner.class)
public class BroadCastJobTest {

	/**
	 * The receiver the manifest declares hears the app's own broadcasts: new feed items badge the
	 * footer and post a notification with R.raw.notice; the personal tab moves the count to the
	 * header; the header's message icon clears it.
	 */
	@Test
	public void newItemsBadgeMainAndNotifyWithSound() throws Exception {
		StandIn.start();
		AppContext app = logIn();
		boolean heard = false;
		// Robolectric registers the receivers the manifest declares; this loop finds the BroadCast
		// one and checks that its filter holds both actions.
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			heard |= w.broadcastReceiver instanceof BroadCast && w.intentFilter.hasAction("com.tallania.app.action.APPWIDGET_UPDATE")
					&& w.intentFilter.hasAction("com.tallania.app.action.FOLLOW_UPDATE");
		assertTrue("the manifest's receiver is registered for the app's actions", heard);

		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The badge is set from work that Main starts, so it is awaited rather than read at once.
		StandIn.await("the footer's badge", () -> Main.footbarBadge.getVisibility() == View.VISIBLE);
		assertEquals("1", Main.footbarBadge.getText().toString());
		Notification n = theNotification(app);
		assertEquals("您有1 条最新信息 ", n.tickerText.toString());
		assertEquals("家长助手", shadowOf(n).getContentTitle().toString());
		assertEquals(" 你有1 条最新信息", shadowOf(n).getContentText().toString());
		assertEquals(2131034113, R.raw.notice);
		// The sound is a resource URI built from the package name and R.raw.notice, and the raw
		// resource it points to must be readable.
		assertEquals(Uri.parse("android.resource://com.tallania.app/" + R.raw.notice), n.sound);
		assertTrue(app.getResources().openRawResource(R.raw.notice).read() >= 0);

		for (int i = 0; i < 10; i++)
			TallaNiaApi.publish(1002, BABA_PWD, "", "", "新帖" + i, null, 1);
		// tapping the feed's tab while it shows refreshes the feed
		((LinearLayout) main.findViewById(R.id.tab_layout_ll)).getChildAt(0).performClick();
		// The count rises from 1 to 2, and the new notification replaces the old one rather than
		// adding a second.
		StandIn.await("the new count", () -> "2".equals(Main.footbarBadge.getText().toString()));
		n = theNotification(app);
		assertEquals(" 你有2 条最新信息", shadowOf(n).getContentText().toString());
		assertEquals(Uri.parse("android.resource://com.tallania.app/2131034113"), n.sound);

		// Opening the personal tab hides the footer badge, shows the count on the header's message
		// icon and cancels the notification.
		tapBadged(main, R.id.main_footbar_setting);
		StandIn.await("the header's badge", () -> Main.headMessageBadge.getVisibility() == View.VISIBLE
				&& Main.footbarBadge.getVisibility() == View.GONE);
		assertEquals("2", Main.headMessageBadge.getText().toString());
		assertEquals(0, notifications(app).size());

		// Tapping the message icon clears its badge and starts MyNotice.
		tapBadged(main, R.id.main_head_message);
		StandIn.await("the badge cleared", () -> Main.headMessageBadge.getVisibility() == View.GONE);
		assertEquals(MyNotice.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** A repeated count is not posted again, a drop is silent, the sound follows the setting. */
	@Test
	public void onlyARiseAlertsAndTheSoundFollowsTheSetting() throws Exception {
		StandIn.start();
		AppContext app = logIn();
		// 3 after 0 is a rise, so it is posted with sound.
		send(app, 3);
		assertTrue(theNotification(app).sound != null);
		notificationManager(app).cancelAll();
		// The same count again posts nothing, even though the earlier notification was cancelled.
		send(app, 3);
		assertEquals(0, notifications(app).size());
		// A drop to 2 still shows a notification, but with no ticker and no sound.
		send(app, 2);
		assertNull(theNotification(app).tickerText);
		assertNull(theNotification(app).sound);
		app.setProperty("setting.sound", "false");
		// From 2 to 4 the ticker names the difference, 2, and with setting.sound false there is no
		// sound.
		send(app, 4);
		assertEquals("您有2 条最新信息 ", theNotification(app).tickerText.toString());
		assertNull(theNotification(app).sound);
		// A count of 0 leaves no notification.
		send(app, 0);
		assertEquals(0, notifications(app).size());
		app.logout();
		// After logout, a rise posts nothing.
		send(app, 5);
		assertEquals(0, notifications(app).size());
	}

	/** Logged in, with the count BroadCast last notified (kept across tests in a static) back at 0. */
	static AppContext logIn() {
		// Set by reflection because the static field outlives each test in the same JVM.
		ReflectionHelpers.setStaticField(BroadCast.class, "lastNoticeCount", 0);
		return StandIn.logIn("mama@tallania.example", "mama123");
	}

	static void send(AppContext app, int reviewCount) {
		ActivityLauncher.sendWidgetUpdate(app, reviewCount, 0);
		// The broadcast is delivered on the main looper, so the looper is idled before the caller
		// asserts.
		ShadowLooper.idleMainLooper();
	}

	static NotificationManager notificationManager(AppContext app) {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static List<Notification> notifications(AppContext app) {
		return shadowOf(notificationManager(app)).getAllNotifications();
	}

	static Notification theNotification(AppContext app) {
		// Fails unless exactly one notification is showing.
		assertEquals(1, notifications(app).size());
		return notifications(app).get(0);
	}
}
