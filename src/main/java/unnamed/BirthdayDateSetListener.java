/*
 * Receives the date chosen in the DatePickerDialog, writes it into the activity's shared Calendar
 * and shows it on the birthday button using the activity's date format. DatePicker months are
 * 0-based, which matches Calendar.MONTH, so mm is stored unchanged.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.tallania.exam.BabyBirthday;

import java.util.Calendar;

public final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	private BabyBirthday activity;
	
	public BirthdayDateSetListener(BabyBirthday babyBirthday){
		super();
		activity = babyBirthday;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int yyyy, int mm, int dd) {
		// 确定选中的日期
		BabyBirthday.getCalendar(activity).set(Calendar.DAY_OF_MONTH, dd);
		BabyBirthday.getCalendar(activity).set(Calendar.MONTH, mm);
		BabyBirthday.getCalendar(activity).set(Calendar.YEAR, yyyy);
		BabyBirthday.getBirthdayButton(activity).setText(BabyBirthday.getDateFormat(activity).format(BabyBirthday.getCalendar(activity).getTime()));
	}
}
