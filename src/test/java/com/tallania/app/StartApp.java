/*
 * Drives the app from its launcher intent into Main under Robolectric, with native graphics at a
 * fixed screen size. It then clicks each of Main's tabs and saves the drawn window as a PNG.
 * Before each capture the looper is idled and real time is slept in turn, so that both posted work
 * and background loads can finish.
 */
package com.tallania.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.tallania.ui.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the server's stand-in, runs the launcher AppStart,
 * follows its redirect into Main and writes a PNG of the screen for each of Main's four tabs into
 * target/screenshots (or -Dscreenshot.dir). Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void run() throws Exception {
		StandIn.start();
		// The host's location fix, which the location stand-in hands to the app: central Beijing.
		android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9042);
		fix.setLongitude(116.4074);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Intent launch = getLaunchIntent();
		// setup runs the activity through create, start and resume.
		AppStart start = (AppStart) Robolectric.buildActivity(AppStart.class, launch).setup().get();
		// Moves the main looper's clock three seconds ahead, so work AppStart posted within that
		// span runs before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(start).getNextStartedActivity();
		// visible attaches the window, so the decor view has a size when it is drawn.
		Main main = Robolectric.buildActivity(Main.class, next).setup().visible().get();
		File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
		dir.mkdirs();
		LinearLayout tabs = (LinearLayout) main.findViewById(R.id.tab_layout_ll);
		for (int i = 0; i < 4; i++) {
			// The tab buttons may be wrapped (the badge); click the button with the tab's tag.
			View tab = tabs.findViewWithTag(Integer.valueOf(i));
			tab.performClick();
			// With a condition that is always true, this only idles the main looper once.
			StandIn.await("tab " + i, () -> true);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// A real sleep rather than looper time, so background threads can finish; the idles on
			// either side run what they post.
			Thread.sleep(1500);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			File png = new File(dir, "main-tab" + i + ".png");
			write(main.getWindow().getDecorView(), png);
			System.out.println("wrote " + png.getAbsolutePath());
		}
	}

	private static Intent getLaunchIntent() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	private static void write(View view, File file) throws Exception {
		// The bitmap takes the view's laid-out size; createBitmap rejects a width or height of
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
