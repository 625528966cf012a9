package com.tallania.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import unnamed.AppException;
import unnamed.AppManager;
import unnamed.BitmapFiles;
import unnamed.ConfigStore;
import unnamed.UserInfo;

/**
 * Test support: starts a fresh server stand-in for each test and points the app's HTTP at it
 * through the JVM's proxy setting; runs the main looper until a condition holds.
 */
public final class StandIn {

	/**
	 * Kept across tests in the JVM so that the next start can stop it; start is synchronized
	 * because it reads and replaces this field.
	 */
	private static StandInServer server;

	/**
	 * Starts a new stand-in from its seed data (stopping the last one) and clears what a new app
	 * process would not have: what the earlier test's threads posted, the settings store bound to an earlier test's files and the earlier
	 * test's screens. Call it first in each test.
	 */
	public static synchronized StandInServer start() {
		// Stopped before waiting on app threads, because their loads only end once the server they
		// talk to is gone.
		if (server != null)
			server.stop();
		try {
			endEarlierWork();
			server = StandInServer.start(0);
			// Reflection sets the static config field to null, so the next use of ConfigStore does
			// not find the instance an earlier test left there.
			Field config = ConfigStore.class.getDeclaredField("config");
			config.setAccessible(true);
			config.set(null, null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		AppManager.activityStack.clear();
		// Set only after the server has started, because only then is its port known; the port is
		// read back from the server rather than taken from the 0 passed to start.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/**
	 * Waits until no thread runs the app's code any more (an earlier test's loads end once their
	 * server is stopped), then drops what they posted to the main looper, as a new process would:
	 * run in this test, it would dismiss the earlier test's dialogs, whose windows Robolectric's
	 * reset has left waiting for a traversal that is gone, and that throws.
	 */
	private static void endEarlierWork() throws InterruptedException {
		// Polls every 20 ms for at most ten seconds; if app threads are still running at the
		// deadline, the queue is reset anyway and the test goes on.
		long end = System.currentTimeMillis() + 10000;
		while (appCodeRuns() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
		queue.reset();
	}

	/**
	 * True when any thread other than the caller has a frame of a class in the unnamed or
	 * com.tallania packages; the caller is skipped because it is itself running com.tallania.app
	 * code.
	 */
	private static boolean appCodeRuns() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			if (thread.getKey() != Thread.currentThread())
				for (StackTraceElement frame : thread.getValue())
					if (frame.getClassName().startsWith("unnamed.") || frame.getClassName().startsWith("com.tallania."))
						return true;
		return false;
	}

	/**
	 * Logs a seeded user in the way LoginThread does (the password as its MD5), for tests whose job
	 * starts logged in. Returns the app.
	 */
	public static AppContext logIn(String email, String password) {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		String md5 = BitmapFiles.md5Hex(password.getBytes());
		try {
			UserInfo user = app.loginVerify(email, md5);
			// Status 1 is the only accepted outcome; any other status, or an AppException from the
			// call, fails the test as an AssertionError.
			if (user.getStatus() != 1)
				throw new AssertionError("login refused for " + email);
			user.setBirthday(md5);
			app.saveLoginInfo(user);
		} catch (AppException e) {
			throw new AssertionError(e);
		}
		return app;
	}

	/** Scrolls the list to its footer and lets it hear that the scroll stopped there. */
	public static void scrollToEnd(ListView lv) {
		// Selects the last adapter position; an empty adapter would give -1 here.
		lv.setSelection(lv.getAdapter().getCount() - 1);
		// Runs what the list posted for the new selection.
		shadowOf(Looper.getMainLooper()).idle();
		// A list never attached to a window has no size, so it is measured and laid out at a fixed
		// 320 by 400 to give it child rows at the new position.
		lv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 320, 400);
		// Nothing really scrolls here, so the list's own scroll listener is called directly with
		// SCROLL_STATE_IDLE; this needs a scroll listener to have been set.
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Runs what the main looper has queued until the condition holds; fails after ten seconds. */
	public static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked after each idle and before the deadline test, so it always gets
		// at least one check; the 20 ms sleep lets background threads make progress between
		// rounds.
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
