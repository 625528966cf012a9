/*
 * Exercises the four calculators reached from Main's tests tab: BMI, adult height from the
 * parents' heights, the blood types a child may have, and the ovulation date from a cycle length.
 * Each test calls StandIn.start first. The *Job tests open the screen from the tab, which also
 * checks the intent Main sends. The other tests build the screen directly to cover bands, pairs
 * and refused input. Results are read back as the text of result views, and refusals as the latest
 * toast.
 */
package com.tallania.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.tallania.app.R;
import com.tallania.app.StandIn;
import com.tallania.ui.Main;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsJobTest {

	/** Main's tests tab: the row with the given id opens the calculator, built as the app starts it. */
	private static <T extends Activity> T openFromTestsTab(int rowId, Class<T> screen) {
		StandIn.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		((LinearLayout) main.findViewById(R.id.tab_layout_ll)).getChildAt(2).performClick();
		main.findViewById(rowId).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The screen is built from the intent Main started, after that intent's target class is
		// checked, so it gets whatever the intent carries.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	@Test
	public void bmiJob() {
		BMI bmi = openFromTestsTab(R.id.test_bmi, BMI.class);
		type(bmi, R.id.bmi_edit_height, "170");
		type(bmi, R.id.bmi_edit_weight, "65");
		bmi.findViewById(R.id.bmi_btn).performClick();
		assertEquals(View.VISIBLE, bmi.findViewById(R.id.bmi_result_ll).getVisibility());
		// 65 kg at 1.70 m gives 65 / 2.89 = 22.49, shown as 22.5, which falls in the normal band.
		assertEquals("您的BMI指数：22.5", text(bmi, R.id.bmi_result));
		assertEquals("体重评估：体重正常", text(bmi, R.id.bmi_suggest));
	}

	@Test
	public void babyHeightJob() {
		BabyHeight height = openFromTestsTab(R.id.test_high, BabyHeight.class);
		type(height, R.id.baby_edit_father_height, "175");
		type(height, R.id.baby_edit_mother_height, "160");
		((RadioButton) height.findViewById(R.id.baby_woman)).performClick();
		height.findViewById(R.id.baby_btn).performClick();
		// This is the girl's result; with the same parents a boy gets 172.4, as
		// heightFormulaBySexAndBadInput traces.
		assertEquals("宝宝成年身高预计：162.6 厘米", text(height, R.id.baby_result));
	}

	@Test
	public void bloodTypeJob() {
		BloodType blood = openFromTestsTab(R.id.test_blood, BloodType.class);
		((Spinner) blood.findViewById(R.id.blood_type_yourself)).setSelection(2); // O
		((Spinner) blood.findViewById(R.id.blood_type_spouse)).setSelection(3); // AB
		// A spinner selection reaches the screen's listener through the main looper, so the looper
		// is idled before the button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		blood.findViewById(R.id.blood_btn).performClick();
		assertEquals("宝宝可能的血型：A型、B型", text(blood, R.id.blood_result));

		// The two choices are kept: the screen opened again shows them and computes from them.
		BloodType again = Robolectric.buildActivity(BloodType.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((Spinner) again.findViewById(R.id.blood_type_yourself)).getSelectedItemPosition());
		assertEquals(3, ((Spinner) again.findViewById(R.id.blood_type_spouse)).getSelectedItemPosition());
		again.findViewById(R.id.blood_btn).performClick();
		assertEquals("宝宝可能的血型：A型、B型", text(again, R.id.blood_result));
	}

	@Test
	public void zygoteJob() {
		Zygote zygote = openFromTestsTab(R.id.test_zygote, Zygote.class);
		zygote.findViewById(R.id.zygote_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from 0, so 1 here is February.
		picker.updateDate(2024, 1, 20); // 2024-02-20
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-02-20", ((Button) zygote.findViewById(R.id.zygote_date)).getText().toString());
		type(zygote, R.id.set_day, "28");
		zygote.findViewById(R.id.set).performClick();
		// Leap year: 2024-02-20 + 28 - 14 = 2024-03-05.
		assertEquals("2024-03-05", text(zygote, R.id.zygote_day));
		// The window runs from five days before the ovulation day to four days after it:
		// 2024-03-05 minus 5 is 2024-02-29, and plus 4 is 2024-03-09.
		assertEquals("2024-02-29 至 2024-03-09", text(zygote, R.id.zygote_suggest));
	}

	/** Clicks the button and gives the toast it raised, or null. */
	private static String toastOf(Activity screen, int buttonId) {
		// Cleared first, so a click that raises no toast gives null rather than an earlier toast's
		// text.
		ShadowToast.reset();
		screen.findViewById(buttonId).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void bmiBandsAndBadInput() {
		StandIn.start();
		BMI bmi = Robolectric.buildActivity(BMI.class).setup().get();
		assertEquals("请输入身高！", toastOf(bmi, R.id.bmi_btn));
		type(bmi, R.id.bmi_edit_height, "100"); // 1 m: the BMI is the weight
		assertEquals("请输入体重！", toastOf(bmi, R.id.bmi_btn));
		// Each pair is a weight, which equals the BMI at 1 m, and its expected band; the rows sit
		// on both sides of each edge: 17.9 and 18, 30 and 30.1, 40 and 40.1.
		String[][] bands = { { "17.9", "体重稍轻" }, { "18", "体重正常" }, { "25", "体重稍重" }, { "30", "体重稍重" },
				{ "30.1", "轻度肥胖" }, { "35", "中度肥胖" }, { "40", "中度肥胖" }, { "40.1", "重度肥胖 " } };
		for (String[] band : bands) {
			type(bmi, R.id.bmi_edit_weight, band[0]);
			bmi.findViewById(R.id.bmi_btn).performClick();
			assertEquals(band[0], "体重评估：" + band[1], text(bmi, R.id.bmi_suggest));
		}
		// A lone dot passes the empty check but is not a number, so the parse-error toast is
		// raised.
		type(bmi, R.id.bmi_edit_weight, ".");
		assertEquals("输入有误，请输入数字", toastOf(bmi, R.id.bmi_btn));
	}

	@Test
	public void heightFormulaBySexAndBadInput() {
		StandIn.start();
		BabyHeight height = Robolectric.buildActivity(BabyHeight.class).setup().get();
		assertEquals("请输入父亲身高！", toastOf(height, R.id.baby_btn));
		type(height, R.id.baby_edit_father_height, "175");
		assertEquals("请输入母亲身高！", toastOf(height, R.id.baby_btn));
		type(height, R.id.baby_edit_mother_height, "160");
		// A boy is checked at first: 56.699 + 0.419 * 175 + 0.265 * 160.
		height.findViewById(R.id.baby_btn).performClick();
		// 56.699 + 73.325 + 42.4 = 172.424, shown to one decimal.
		assertEquals("宝宝成年身高预计：172.4 厘米", text(height, R.id.baby_result));
		((RadioButton) height.findViewById(R.id.baby_woman)).performClick();
		((RadioButton) height.findViewById(R.id.baby_man)).performClick();
		// Switching to the girl and back gives the boy's figure again, so the sex is read at each
		// click and not fixed at the first one.
		height.findViewById(R.id.baby_btn).performClick();
		assertEquals("宝宝成年身高预计：172.4 厘米", text(height, R.id.baby_result));
		type(height, R.id.baby_edit_mother_height, ".");
		assertEquals("输入有误，请输入数字", toastOf(height, R.id.baby_btn));
	}

	@Test
	public void bloodTypeOfEachPair() {
		StandIn.start();
		BloodType blood = Robolectric.buildActivity(BloodType.class).setup().get();
		String a = "A型", b = "B型", o = "O型", ab = "AB型";
		// rows: the parent's type (A, B, O, AB); columns: the spouse's
		String[][][] children = {
				{ { a, o }, { a, b, ab, o }, { a, o }, { a, b, ab } },
				{ { a, b, ab, o }, { b, o }, { b, o }, { a, b, ab } },
				{ { a, o }, { b, o }, { o }, { a, b } },
				{ { a, b, ab }, { a, b, ab }, { a, b }, { a, b, ab } } };
		// All sixteen pairs are tried on one screen; the idle after each pair of selections lets
		// the listeners run before the click.
		for (int self = 0; self < 4; self++)
			for (int spouse = 0; spouse < 4; spouse++) {
				((Spinner) blood.findViewById(R.id.blood_type_yourself)).setSelection(self);
				((Spinner) blood.findViewById(R.id.blood_type_spouse)).setSelection(spouse);
				shadowOf(Looper.getMainLooper()).idle();
				blood.findViewById(R.id.blood_btn).performClick();
				assertEquals(self + "+" + spouse, "宝宝可能的血型：" + String.join("、", children[self][spouse]),
						text(blood, R.id.blood_result));
			}
	}

	@Test
	public void zygoteFromTodayAndBadInput() {
		StandIn.start();
		Zygote zygote = Robolectric.buildActivity(Zygote.class).setup().get();
		assertEquals("输入天数有误，请重新设置!", toastOf(zygote, R.id.set));
		// The empty cycle is refused before any result is shown, so the result layout stays GONE.
		assertEquals(View.GONE, zygote.findViewById(R.id.zygote_result_ll).getVisibility());
		// A cycle over 100 days is refused and not computed; without a picked date the cycle counts
		// from today.
		type(zygote, R.id.set_day, "120");
		assertEquals("输入天数有误，请重新设置!", toastOf(zygote, R.id.set));
		assertEquals("", text(zygote, R.id.zygote_day));
		LocalDate today = LocalDate.now();
		type(zygote, R.id.set_day, "28");
		zygote.findViewById(R.id.set).performClick();
		// With no date picked, a 28-day cycle puts the day at today plus 28 - 14 = 14, and the
		// window at today plus 9 to today plus 18.
		assertEquals(today.plusDays(14).toString(), text(zygote, R.id.zygote_day));
		assertEquals(today.plusDays(9) + " 至 " + today.plusDays(18), text(zygote, R.id.zygote_suggest));
	}
}
