/*
 * Builds a fresh DatePickerDialog on each click, seeded with the shared Calendar's current year,
 * month and day and wired to the activity's date-set listener. The dialog is stored in the
 * activity before show is called on it.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import com.tallania.exam.BabyBirthday;

import java.util.Calendar;

public final class BirthdayPickerClickListener implements View.OnClickListener {
	private BabyBirthday activity;
	
	public BirthdayPickerClickListener(BabyBirthday babyBirthday){
		super();
		activity = babyBirthday;
	}
	
	@Override
	public final void onClick(View view) {
		// 打开日期选择器
		BabyBirthday.setDatePicker(activity,
				new DatePickerDialog(
						activity, 
						BabyBirthday.getDateSetListener(activity), 
						BabyBirthday.getCalendar(activity).get(Calendar.YEAR), 
						BabyBirthday.getCalendar(activity).get(Calendar.MONTH), 
						BabyBirthday.getCalendar(activity).get(Calendar.DAY_OF_MONTH))
				);
		BabyBirthday.getDatePicker(activity).show();
	}
}
