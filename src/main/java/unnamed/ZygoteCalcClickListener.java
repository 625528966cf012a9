/*
 * Computes a date estimate from the chosen date and an entered day count. It hides the keyboard
 * and rejects an empty count or one over 100. It adds the count to the date, steps back 14 days
 * for the main result, and shows a range from 5 days before to 4 days after that result.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tallania.exam.Zygote;

public final class ZygoteCalcClickListener implements View.OnClickListener {
	private Zygote zygote;

	public ZygoteCalcClickListener(Zygote zygote) {
		this.zygote = zygote;
	}

	@Override
	public final void onClick(View view) {
		Zygote.getInputMethodManager(zygote).hideSoftInputFromWindow(view.getWindowToken(), 0);
		// 处理输入数字
		if (StringUtils.isEmpty(Zygote.getDayInput(zygote).getText().toString())) {
			Toast.makeText(zygote, "输入天数有误，请重新设置!", Toast.LENGTH_SHORT).show();
			Zygote.getDateButton(zygote).requestFocus();
			return;
		}
		Zygote.getResultLayout(zygote).setVisibility(View.VISIBLE);

		// 转换天数
		int unpredict_days = Integer.valueOf(Zygote.getDayInput(zygote).getText().toString());
		if (unpredict_days > 100) {
			ActivityLauncher.showToast(zygote, "输入天数有误，请重新设置!");
			return;
		}
		// 转换日期
		String day = Zygote.addDaysOf(zygote, Zygote.getDateButton(zygote).getText()
				.toString(), unpredict_days);
		// 减去14天
		String before_day = Zygote.addDaysOf(zygote, day, -14);
		// Example: with 28 entered, the main date is 14 days after the chosen date, and the range
		// runs from 9 to 18 days after it.
		String unpredict_day = Zygote.addDaysOf(zygote, before_day, -5);
		String error_day = Zygote.addDaysOf(zygote, before_day, 4);
		// The separator string from resources joins the two ends of the range into one label.
		unpredict_day += zygote.getText(com.tallania.app.R.string.separation);
		unpredict_day += error_day;// 显示日期范围

		Zygote.getDayText(zygote).setText(before_day);
		Zygote.getSuggestText(zygote).setText(unpredict_day);// 提示日期范围
	}
}
