/*
 * Copies the picked date into the shared Calendar and shows it on the date button in the
 * activity's date format, where the calculation later reads it as text.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.tallania.exam.Zygote;

import java.util.Calendar;

public final class ZygoteDateSetListener implements DatePickerDialog.OnDateSetListener {

	private Zygote zygote;

	public ZygoteDateSetListener(Zygote zygote) {
		this.zygote = zygote;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		Zygote.getCalendar(zygote).set(Calendar.DAY_OF_MONTH, day);
		// DatePicker months are zero-based like Calendar.MONTH, so the month is stored without
		// adjustment.
		Zygote.getCalendar(zygote).set(Calendar.MONTH, month);
		Zygote.getCalendar(zygote).set(Calendar.YEAR, year);

		// 显示选择的日期
		Zygote.getDateButton(zygote).setText(
				Zygote.getDateFormat(zygote).format(Zygote.getCalendar(zygote).getTime()));
	}

}
