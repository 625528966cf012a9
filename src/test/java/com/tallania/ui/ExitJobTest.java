/*
 * Robolectric tests for leaving the app. Main's back key opens ExitDialog, whose buttons either
 * dismiss it or close every screen and kill the process. AppException, installed as the default
 * uncaught-exception handler once StandIn.start() has run, turns a crash on any thread into a
 * report dialog that mails the trace and exits. The crash test replaces the JVM-wide default
 * handler. Its finally block stops the report thread and restores the handler that AppException
 * keeps in defaultHandler, so later tests in the same runner see the earlier handler.
 */
package com.tallania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.tallania.app.R;
import com.tallania.app.StandIn;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import unnamed.AppException;

@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {

	/** Main's back key asks through ExitDialog: cancel stays, confirm closes every screen and ends the process. */
	@Test
	public void exitFromMainsBackKey() {
		StandIn.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ExitDialog dialog = openExitDialog(main);
		// Cancel finishes only the dialog; Main stays open.
		dialog.findViewById(R.id.cancel_btn).performClick();
		assertTrue(dialog.isFinishing());
		assertFalse(main.isFinishing());
		// other keys, such as the volume's, are Android's
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		dialog = openExitDialog(main);
		dialog.findViewById(R.id.ok_btn).performClick();
		// OK finishes Main and kills the process, which Robolectric's ShadowProcess records.
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * An exception no thread catches reaches AppContext's handler, whose dialog offers the report
	 * by mail and then exits; with no screen open the handler passes it on to the earlier one. The
	 * dialog's thread is ended and the earlier default handler put back.
	 */
	@Test
	public void anUncaughtExceptionOffersTheCrashReport() throws Exception {
		StandIn.start();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof AppException);
		try {
			// A recording handler is installed first. A handler created while no screen is open
			// forwards the throwable to the default handler that was in place when it was created.
			Throwable[] passedOn = new Throwable[1];
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
			IllegalStateException early = new IllegalStateException("before any screen");
			AppException.createDefault().uncaughtException(Thread.currentThread(), early);
			assertSame(early, passedOn[0]);
			// AppException goes back in place before the real crash, so that the thread's
			// exception reaches it.
			Thread.setDefaultUncaughtExceptionHandler(handler);

			About about = Robolectric.buildActivity(About.class).setup().get();
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			// The crash happens on a separate thread; join makes sure it has ended before the
			// dialog is looked for.
			crash.start();
			crash.join();
			AlertDialog[] report = new AlertDialog[1];
			// The report dialog is built on its own looper thread, so the test polls until a
			// dialog with the error title and its positive button both exist.
			StandIn.await("the crash report", () -> {
				for (Dialog dialog : ShadowDialog.getShownDialogs())
					if (dialog instanceof AlertDialog && "应用程序错误".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
						report[0] = (AlertDialog) dialog;
				return report[0] != null && report[0].getButton(AlertDialog.BUTTON_POSITIVE) != null;
			});
			report[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			StandIn.await("the exit", about::isFinishing);
			// The started activity is a chooser; its EXTRA_INTENT holds the mail intent with the
			// recipient, the version header and the exception message.
			Intent send = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("bugreport@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Version: 1.0(1)\n"));
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Exception: boom\n"));
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			// Quits the looper of any thread of class CrashReportThread and joins that thread, so
			// it does not outlive the test.
			for (Looper looper : ShadowLooper.getAllLoopers())
				if (looper.getThread().getClass().getSimpleName().equals("CrashReportThread")) {
					looper.quit();
					looper.getThread().join();
				}
			// The private defaultHandler field is read by reflection. It holds the handler that
			// came before AppException, and that handler is restored.
			Field previous = AppException.class.getDeclaredField("defaultHandler");
			previous.setAccessible(true);
			Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) previous.get(handler));
		}
	}

	private static ExitDialog openExitDialog(Main main) {
		// Only a key-down event is dispatched; Main answers by starting ExitDialog instead of
		// finishing.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ExitDialog.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(ExitDialog.class, open).setup().get();
	}
}
