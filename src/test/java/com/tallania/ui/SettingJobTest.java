/*
 * Drives Setting through Robolectric with a StandIn account logged in. The avatar is changed
 * through the album chooser and then checked in AppContext, on the server and in ConfigStore.
 * Main's personal tab leads to Setting, the user's own centre, About and logout. The second test
 * keeps Main's controller, stops it while Setting is in front, then delivers Setting's intent back
 * to it to see the tab reset.
 */
package com.tallania.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

	/** A picture picked from the album is uploaded and becomes the user's avatar, here and on the server. */
	@Test
	public void changeTheAvatar() throws Exception {
		StandInServer server = StandIn.start();
		AppContext app = StandIn.logIn("mama@tallania.example", "mama123");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// The old face URL is kept so that the wait can detect the change once the upload returns.
		String before = app.getUserFace();

		setting.findViewById(R.id.more_head_editer).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
		// The chooser wraps the album request: the picture is written at the inner intent's output
		// URI, and the result then goes to the outer intent.
		Intent album = pick.getParcelableExtra(Intent.EXTRA_INTENT);
		byte[] picture = RegisterJobTest.picture(album.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT), 200, 200);
		shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, null);
		StandIn.await("the new avatar", () -> !before.equals(app.getUserFace()));

		String url = app.getUserFace();
		// The logged-in account is the server's first user. Its avatar, the app's face and the
		// stored user.face all hold the same URL, and the file at that URL matches the picture's
		// bytes.
		assertEquals(url, server.users().get(0).avatar);
		assertArrayEquals(picture, server.file(url));
		assertEquals(url, ConfigStore.getInstance(app).getProperty("user.face"));
	}

	/**
	 * From Main's personal tab: the user's head opens the own centre, About shows the version, and
	 * logout leaves the tab logged out.
	 */
	@Test
	public void aboutAndLogoutFromMain() {
		StandIn.start();
		AppContext app = StandIn.logIn("mama@tallania.example", "mama123");
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		// Tab tag 3 is the personal tab. Its switcher shows child 1 while logged in and child 0
		// once logged out.
		main.findViewById(R.id.tab_layout_ll).findViewWithTag(Integer.valueOf(3)).performClick();
		ViewSwitcher personal = (ViewSwitcher) main.findViewById(R.id.frame_personal_center_viewswitcher);
		assertEquals(1, personal.getDisplayedChild());
		main.findViewById(R.id.main_head_setting).performClick();
		Setting setting = Robolectric.buildActivity(Setting.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Main is paused and stopped as it would be while Setting covers it, so the later restart
		// and resume replay its return.
		controller.pause().stop();

		setting.findViewById(R.id.more_head_logo).performClick();
		// The head opens the own centre for uid 1001, the account logged in above.
		assertEquals(1001, shadowOf(setting).getNextStartedActivity().getIntExtra("his_id", 0));
		setting.findViewById(R.id.more_about).performClick();
		About about = Robolectric.buildActivity(About.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		assertEquals("家长助手 1.0版", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

		setting.findViewById(R.id.more_login_out).performClick();
		assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(setting.isFinishing());
		assertFalse(app.isLogin());
		// Logout removes the stored uid as well as clearing the login state.
		assertNull(ConfigStore.getInstance(app).getProperty("user.uid"));
		// Setting's intent goes to the same Main, whose personal tab and setting button then show
		// the logged-out state.
		controller.newIntent(shadowOf(setting).getNextStartedActivity()).restart().resume();
		assertEquals(0, personal.getDisplayedChild());
		assertEquals(View.GONE, main.findViewById(R.id.main_head_setting).getVisibility());
	}
}
