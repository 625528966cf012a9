/*
 * Robolectric tests for the two login screens. Login is reached from Main's personal tab, and
 * LoginDialog is opened for a result by screens that need a user. Tests fill the text fields,
 * click the button and then wait with StandIn.await while the login request runs off the main
 * thread. The login state is read from the application's AppContext afterwards. Main's controller
 * is paused and stopped while Login is on top and restarted with Login's intent, so Main reloads
 * the personal tab on return.
 */
package com.tallania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;
import com.tallania.exam.QuestionDoor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	/**
	 * From Main's personal tab through the Login screen: back in Main the tab shows the user's
	 * centre, and Setting (its header button) shows the user.
	 */
	@Test
	public void loginScreenFromMainShowsThePersonalTabAndSetting() {
		StandIn.start();
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		// The personal tab is found by tag 3 among the tab bar's views; while logged out, its
		// more_info button starts Login.
		main.findViewById(R.id.tab_layout_ll).findViewWithTag(Integer.valueOf(3)).performClick();
		main.findViewById(R.id.more_info).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Login.class.getName(), open.getComponent().getClassName());

		Login login = Robolectric.buildActivity(Login.class, open).setup().get();
		// Main is paused and stopped as it would be while covered, so the later restart and resume
		// run its reload.
		controller.pause().stop();
		type(login, R.id.login_account, "mama@tallania.example");
		type(login, R.id.login_password, "mama123");
		login.findViewById(R.id.login_btn_login).performClick();
		StandIn.await("the login", login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

		// Login's success starts Main again, and that intent is delivered to the existing Main
		// through its controller.
		controller.newIntent(shadowOf(login).getNextStartedActivity()).restart().resume();
		TextView name = (TextView) main.findViewById(R.id.personal_center_header_name);
		StandIn.await("the personal centre", () -> "王妈妈".equals(name.getText().toString()));
		// Child 1 of the personal-centre switcher is the logged-in view.
		assertEquals(1, ((ViewSwitcher) main.findViewById(R.id.frame_personal_center_viewswitcher)).getDisplayedChild());

		main.findViewById(R.id.main_head_setting).performClick();
		Setting setting = Robolectric.buildActivity(Setting.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Once logged in, Setting shows the user's name and a visible logout button.
		assertEquals("王妈妈", ((TextView) setting.findViewById(R.id.more_app_name)).getText().toString());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.more_login_out).getVisibility());
	}

	/** A screen that asks for a login opens LoginDialog for a result and reloads once it is given. */
	@Test
	public void loginDialogFromQuestionDoorReturnsTheLogin() {
		StandIn.start();
		QuestionDoor door = Robolectric.buildActivity(QuestionDoor.class).setup().get();
		// Starting the door while logged out opens LoginDialog for a result.
		door.findViewById(R.id.question_door_start).performClick();
		Intent open = shadowOf(door).getNextStartedActivityForResult().intent;
		assertEquals(LoginDialog.class.getName(), open.getComponent().getClassName());

		LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class, open).setup().get();
		type(dialog, R.id.logindialog_account, "nainai@tallania.example");
		type(dialog, R.id.logindialog_password, "nainai789");
		dialog.findViewById(R.id.logindialog_btn_login).performClick();
		StandIn.await("the login", dialog::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		// The dialog logs uid 1003 into the shared AppContext and returns RESULT_OK.
		assertEquals(1003, app().getLoginUid());

		shadowOf(door).receiveResult(open, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		// Handing the result back makes the door load again, which its progress dialog shows.
		assertTrue("the door loads again", QuestionDoor.getProDialog(door).isShowing());
	}

	/**
	 * Empty fields, a wrong password and, in LoginDialog, no network keep the user on the screen,
	 * logged out, with the reason.
	 */
	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() {
		StandIn.start();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		View button = login.findViewById(R.id.login_btn_login);
		// The checks run in order, account first and then password; an empty field stops at its
		// toast before any request is sent.
		button.performClick();
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_account, "mama@tallania.example");
		button.performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password, "wrong");
		button.performClick();
		// The button is disabled while the request runs and enabled again when the answer comes,
		// which is the sign the wait watches.
		assertFalse(button.isEnabled());
		StandIn.await("the answer", button::isEnabled);
		assertEquals("登录失败,账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class).setup().get();
		ViewSwitcher switcher = (ViewSwitcher) dialog.findViewById(R.id.logindialog_view_switcher);
		type(dialog, R.id.logindialog_account, "baba@tallania.example");
		type(dialog, R.id.logindialog_password, "mama123");
		dialog.findViewById(R.id.logindialog_btn_login).performClick();
		// LoginDialog flips its switcher to child 1 while waiting and back to 0 on the answer, and
		// the close button stays visible.
		assertEquals(1, switcher.getDisplayedChild());
		StandIn.await("the answer", () -> switcher.getDisplayedChild() == 0);
		assertEquals("登录失败,账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.logindialog_close_button).getVisibility());
		assertFalse(dialog.isFinishing());
		assertFalse(app().isLogin());

		// With no active network the dialog refuses with network_not_connected and stays on child
		// 0.
		shadowOf((ConnectivityManager) dialog.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		dialog.findViewById(R.id.logindialog_btn_login).performClick();
		StandIn.await("the answer", () -> dialog.getString(R.string.network_not_connected)
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, switcher.getDisplayedChild());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.logindialog_close_button).getVisibility());
	}

	/**
	 * Sets the text directly, without key events.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static AppContext app() {
		// Robolectric's application is the app's AppContext, the same object the screens log in
		// through.
		return (AppContext) RuntimeEnvironment.getApplication();
	}
}
