package com.tallania.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;
import com.tallania.ui.LoginDialog;
import com.tallania.ui.Main;

import java.io.FileOutputStream;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import unnamed.BitmapFiles;

@RunWith(RobolectricTestRunner.class)
public class ExamJobTest {

	/** Waits for the app to start the screen (other screens started before are passed over) and builds it. */
	private static Intent nextIntent(Activity from, Class<? extends Activity> screen) {
		// A one-element array, because the lambda can only capture effectively final locals yet
		// must hand the intent back out.
		Intent[] found = new Intent[1];
		StandIn.await(screen.getSimpleName(), () -> {
			// Started intents are taken in order until the wanted class turns up. The ones passed
			// over are consumed, while those after the match stay queued for the next call. Each
			// await round idles the looper, so screens started from background work are found too.
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null;)
				if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, nextIntent(from, screen)).setup().get();
	}

	private static StandInServer.User user(StandInServer server, int uid) {
		// get throws NoSuchElementException when no seeded user has the uid.
		return server.users().stream().filter(u -> u.uid == uid).findFirst().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void examStartJob() {
		StandInServer server = StandIn.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		((LinearLayout) main.findViewById(R.id.tab_layout_ll)).getChildAt(2).performClick();
		main.findViewById(R.id.test_question).performClick();
		QuestionDoor door = next(main, QuestionDoor.class);

		door.findViewById(R.id.question_door_start).performClick();
		// No logIn was called, so the start button asks for a login through startActivityForResult
		// with request code 5.
		ShadowActivity.IntentForResult login = shadowOf(door).getNextStartedActivityForResult();
		assertEquals(5, login.requestCode);
		LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class, login.intent).setup().get();
		((EditText) dialog.findViewById(R.id.logindialog_account)).setText("mama@tallania.example");
		((EditText) dialog.findViewById(R.id.logindialog_password)).setText("mama123");
		dialog.findViewById(R.id.logindialog_btn_login).performClick();
		// The login runs off the main thread, so the test waits until the dialog is finishing
		// before reading its result.
		StandIn.await("the login", dialog::isFinishing);
		// Robolectric does not pass the dialog's result to the door on its own, so the result code
		// and intent are delivered with receiveResult.
		shadowOf(door).receiveResult(login.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

		BabyBirthday birthday = next(door, BabyBirthday.class);
		// Twenty months old, which the result screen later shows as 1 year 8 months.
		LocalDate born = LocalDate.now().minusMonths(20);
		birthday.findViewById(R.id.baby_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker counts months from 0, hence getMonthValue() - 1.
		picker.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(born.toString(), text(birthday, R.id.baby_birthday));
		birthday.findViewById(R.id.baby_birthdy_ok).performClick();

		Questions questions = next(birthday, Questions.class);
		assertTrue(birthday.isFinishing());
		// The chosen date reaches both the server's user 1001 and the app's saved copy for that
		// uid.
		assertEquals(born.toString(), user(server, 1001).birthday);
		assertEquals(born.toString(), ((AppContext) birthday.getApplication()).getSavedBirthday(1001));
		assertEquals("宝宝能自己坐稳吗？", text(questions, R.id.exam_item_content));
		assertEquals("第1题，共10题", text(questions, R.id.exam_item_page));
	}

	/** Logs the user in and gives the server and the app the baby's birthday, as BabyBirthday does. */
	private static AppContext withBirthday(String email, String password, LocalDate born) throws Exception {
		AppContext app = StandIn.logIn(email, password);
		// updateBirthday returns 1 when the server has taken the date; saveBirthday then keeps it
		// on the app side for that uid.
		assertEquals(1, app.updateBirthday(app.getLoginUid(), app.getLoginToken(), born.toString()));
		app.saveBirthday(app.getLoginUid());
		return app;
	}

	@Test
	public void examAnswerJob() throws Exception {
		StandInServer server = StandIn.start();
		withBirthday("mama@tallania.example", "mama123", LocalDate.now().minusMonths(20));
		QuestionDoor door = Robolectric.buildActivity(QuestionDoor.class).setup().get();
		door.findViewById(R.id.question_door_start).performClick();
		// The controller is kept, not just the activity, so the upload's intent can later be
		// delivered to this running instance with newIntent.
		ActivityController<Questions> questions = Robolectric.buildActivity(Questions.class, nextIntent(door, Questions.class)).setup();

		// nine of ten: yes to all but the second, no
		for (int i = 0; i < 10; i++) {
			// The page shown is the newest child (Robolectric's ViewAnimator shadow counts its displayed
			// child apart from the real one, so it is not asked).
			ViewFlipper flipper = (ViewFlipper) questions.get().findViewById(R.id.question_viewflipper);
			View page = flipper.getChildAt(flipper.getChildCount() - 1);
			assertEquals("第" + (i + 1) + "题，共10题", ((TextView) page.findViewById(R.id.exam_item_page)).getText().toString());
			// Index 1, the second question, is answered no and the other nine yes, so the score is
			// 9.
			page.findViewById(i == 1 ? R.id.exam_item_btn_no : R.id.exam_item_btn_yes).performClick();
		}
		ImgUploadDialog upload = next(questions.get(), ImgUploadDialog.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card
		upload.findViewById(R.id.quesiton_upload_img_btn).performClick();
		// The first item of the choice dialog starts the picker for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		// the picker crops the picture into the file the app named
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// The picture is written at the path the dialog gave the picker, before the result
		// arrives, so a 200 by 200 JPEG is in place for the upload.
		try (FileOutputStream out = new FileOutputStream(ImgUploadDialog.getPhotoPath(upload))) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries an empty intent; the picture is already in the file.
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent());

		// Questions is singleTask: the upload's intent goes to the running screen.
		ActivityInfo info = upload.getPackageManager().getActivityInfo(new ComponentName(upload, Questions.class), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
		// The intent is handed to the running Questions through newIntent instead of building a
		// new activity, as singleTask does on a device.
		questions.newIntent(nextIntent(upload, Questions.class));
		assertTrue(upload.isFinishing());
		QResult result = next(questions.get(), QResult.class);
		assertTrue(questions.get().isFinishing());
		// Waits until the content text is non-empty before reading the server's report and the
		// screen.
		StandIn.await("the report", () -> text(result, R.id.exam_result_content).length() > 0);
		// The newest report is the last one in the server's list.
		StandInServer.Report report = server.reports().get(server.reports().size() - 1);
		assertEquals(1001, report.uid);
		assertEquals(301, report.suiteId);
		assertEquals(9, report.score);
		assertTrue(server.file(report.pic).length > 0);
		assertEquals("测评题目：0到3岁发育测评", text(result, R.id.exam_result_suite_name));
		// Twenty months is 1 year 8 months, and 9 out of 10 falls in the 90-100% range.
		assertEquals("宝宝年龄：1岁8个月", text(result, R.id.exam_result_baby_age));
		assertEquals("得分：90-100%", text(result, R.id.exam_result_exam_score));
		assertEquals("发育良好，继续保持。", text(result, R.id.exam_result_content));
	}

	@Test
	public void retakeConfirmsFirst() throws Exception {
		// 赵奶奶 already holds a report on the 3-to-8 suite.
		StandIn.start();
		// Four years old, so the first question comes from the 3-to-8 suite.
		withBirthday("nainai@tallania.example", "nainai789", LocalDate.now().minusYears(4));
		QuestionDoor door = Robolectric.buildActivity(QuestionDoor.class).setup().get();
		door.findViewById(R.id.question_door_start).performClick();
		// Because this user already holds a report, the door sends them to QuestionConfig to
		// confirm before the questions start.
		QuestionConfig config = next(door, QuestionConfig.class);
		config.findViewById(R.id.question_config_btn).performClick();
		Questions questions = next(config, Questions.class);
		assertTrue(config.isFinishing());
		assertEquals("孩子能说出自己的名字和年龄吗？", text(questions, R.id.exam_item_content));
	}

	@Test
	public void reportListJob() {
		StandIn.start();
		StandIn.logIn("nainai@tallania.example", "nainai789");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		((LinearLayout) main.findViewById(R.id.tab_layout_ll)).getChildAt(3).performClick();
		main.findViewById(R.id.main_head_tool_exam).performClick();
		ListView list = (ListView) main.findViewById(R.id.frame_personal_center_report_listview);
		StandIn.await("the report list", () -> Main.getReportList(main).size() > 0);
		// Position 1 of the adapter; its left half holds the seeded report.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("3到8岁发育测评", text(row, R.id.exam_report_title_left));
		assertEquals("2013-02-20", text(row, R.id.exam_report_data_left));
		row.findViewById(R.id.exam_report_left_rl).performClick();

		QResult report = next(main, QResult.class);
		StandIn.await("the report", () -> text(report, R.id.exam_result_content).length() > 0);
		assertEquals("测评题目：3到8岁发育测评", text(report, R.id.exam_result_suite_name));
		// 1 year 5 months is the age on the report's own date: from the seeded birthday 2011-09-15
		// to 2013-02-20, not from today.
		assertEquals("宝宝年龄：1岁5个月", text(report, R.id.exam_result_baby_age));
		assertEquals("测评日期：2013-02-20", text(report, R.id.exam_result_exam_date));
		assertEquals("得分：60-90%", text(report, R.id.exam_result_exam_score));
		assertEquals("发育正常。", text(report, R.id.exam_result_content));
	}

	@Test
	public void reportRowWithoutPictureDropsTheRecycledRowsReport() throws Exception {
		StandIn.start();
		AppContext app = StandIn.logIn("nainai@tallania.example", "nainai789");
		// the newest first, in pairs: [no picture, report901's picture], [901]
		app.createReport(1003, "赵奶奶", 302, 5, "http://api.app.example/img/report901.png");
		app.createReport(1003, "赵奶奶", 302, 6, "");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		((LinearLayout) main.findViewById(R.id.tab_layout_ll)).getChildAt(3).performClick();
		main.findViewById(R.id.main_head_tool_exam).performClick();
		ListView list = (ListView) main.findViewById(R.id.frame_personal_center_report_listview);
		StandIn.await("the report list", () -> Main.getReportList(main).size() == 2);
		// The row for position 2 is built fresh, and its left half is tagged with report 901.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(901, row.findViewById(R.id.exam_report_left_rl).getTag());
		// The same view is passed back as convertView for position 1, whose left report has no
		// picture; the tag must not keep 901 from the row's earlier use.
		row = list.getAdapter().getView(1, row, list);
		assertEquals(null, row.findViewById(R.id.exam_report_left_rl).getTag());
	}

	@Test
	public void birthdayLoadErrorIsShown() {
		StandInServer server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		QuestionDoor door = Robolectric.buildActivity(QuestionDoor.class).setup().get();
		// Stopped after the door is built and before the click, so only the birthday request finds
		// no server.
		server.stop(); // the birthday's request fails
		ShadowToast.reset();
		door.findViewById(R.id.question_door_start).performClick();
		StandIn.await("the error", () -> ShadowToast.getTextOfLatestToast() != null);
		// After the error, no screen was started.
		assertEquals(null, shadowOf(door).getNextStartedActivity());
	}

	@Test
	public void birthdayOutOfRangeOrFutureIsRefused() {
		StandInServer server = StandIn.start();
		StandIn.logIn("nainai@tallania.example", "nainai789");
		QuestionDoor door = Robolectric.buildActivity(QuestionDoor.class).setup().get();
		door.findViewById(R.id.question_door_start).performClick();
		BabyBirthday birthday = next(door, BabyBirthday.class);
		// The seeded birthday of user 1003 is shown before anything is picked.
		assertEquals("2011-09-15", text(birthday, R.id.baby_birthday));
		ShadowToast.reset();
		// Confirming sends the date to the server, which refuses the age; the refusal comes back
		// as a toast, and the switcher stays on its first child.
		birthday.findViewById(R.id.baby_birthdy_ok).performClick();
		StandIn.await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("未提供年龄类型 或 年龄不在测评范围内", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewSwitcher) birthday.findViewById(R.id.baby_brithday_dialog_switcher)).getDisplayedChild());

		LocalDate tomorrow = LocalDate.now().plusDays(1);
		birthday.findViewById(R.id.baby_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tomorrow is refused on the screen itself: the toast is read without waiting, and the
		// server's birthday stays the seeded one.
		birthday.findViewById(R.id.baby_birthdy_ok).performClick();
		assertEquals("请设置正确的宝宝生日！", ShadowToast.getTextOfLatestToast());
		assertEquals("2011-09-15", user(server, 1003).birthday);
	}

	@Test
	public void questionsMoveOnOnlyWhenAnswered() throws Exception {
		StandIn.start();
		withBirthday("mama@tallania.example", "mama123", LocalDate.now().minusMonths(20));
		QuestionDoor door = Robolectric.buildActivity(QuestionDoor.class).setup().get();
		door.findViewById(R.id.question_door_start).performClick();
		Questions questions = next(door, Questions.class);
		// Down at x 300, then up at x 50 for a leftward fling with negative x velocity, or up at x
		// 550 for a rightward one.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0);
		MotionEvent left = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 100, 0);
		MotionEvent right = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 550, 100, 0);
		// A forward fling before answering is refused with a toast, and the index stays 0.
		questions.onFling(down, left, -2000, 0);
		assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Questions.getCurrentIndex(questions));
		// Answering moves on by itself to index 1.
		BitmapFiles.noButton.performClick();
		assertEquals(1, Questions.getCurrentIndex(questions));
		// Going back needs no answer, and the first question is shown again.
		questions.onFling(down, right, 2000, 0);
		assertEquals(0, Questions.getCurrentIndex(questions));
		assertEquals("宝宝能自己坐稳吗？", BitmapFiles.questionText.getText().toString());
		// The first question now has an answer, so the forward fling goes through.
		questions.onFling(down, left, -2000, 0);
		assertEquals(1, Questions.getCurrentIndex(questions));
		// The no answer was scored 0.
		assertEquals(0, Questions.getScores(questions).get(0));
	}

	@Test
	public void scoreRanges() {
		// Passing null shows these calls do not use the first argument; the points show 5 below
		// 60%, 6 in 60-90% and 9 in 90-100%.
		assertEquals("0-60%", QResult.getScoreRange(null, 5));
		assertEquals("60-90%", QResult.getScoreRange(null, 6));
		assertEquals("90-100%", QResult.getScoreRange(null, 9));
	}
}
