/*
 * Starts the splash activity and runs its delayed work. It then builds Main from the intent the
 * splash started and checks the tabs and the feed, which fills later.
 */
package com.tallania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallania.ui.Main;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ThreadPostResult;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** The launcher's splash leads into Main, whose feed lists the stand-in's posts. */
	@Test
	public void splashLeadsIntoMainWithTheFeed() {
		StandIn.start();
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		// Advancing the main looper's clock by three seconds runs the work the splash posted with
		// a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		assertEquals(4, ((LinearLayout) main.findViewById(R.id.tab_layout_ll)).getChildCount());
		ListView feed = (ListView) main.findViewById(R.id.frame_listview_msg);
		// The feed fills after setup returns, so StandIn.await waits until more than two items are
		// listed before scanning.
		StandIn.await("the feed", () -> feed.getAdapter().getCount() > 2);
		boolean found = false;
		for (int i = 0; i < feed.getAdapter().getCount(); i++) {
			Object item = feed.getAdapter().getItem(i);
			// Items of other types may sit in the adapter, so only ThreadPostResult rows are
			// checked for the text.
			if (item instanceof ThreadPostResult && ((ThreadPostResult) item).getMessage().contains("早教中心"))
				found = true;
		}
		assertTrue("the stand-in's post is listed", found);
	}
}
