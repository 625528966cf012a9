/*
 * Opens a new date picker preset to the date in the shared Calendar and stores it on the activity
 * before showing it. The picked date comes back through the activity's date-set listener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import com.tallania.exam.Zygote;

import java.util.Calendar;

public final class ZygoteDatePickerListener implements View.OnClickListener {

	private Zygote zygote;

	public ZygoteDatePickerListener(Zygote zygote) {
		this.zygote = zygote;
	}

	@Override
	public final void onClick(View view) {
		// Calendar.MONTH is zero-based, which matches the month argument of DatePickerDialog, so
		// no adjustment is needed.
		Zygote.setDatePicker(zygote, new DatePickerDialog(zygote, Zygote.getDateSetListener(zygote),
				Zygote.getCalendar(zygote).get(Calendar.YEAR),
				Zygote.getCalendar(zygote).get(Calendar.MONTH),
				Zygote.getCalendar(zygote).get(Calendar.DAY_OF_MONTH)));
		Zygote.getDatePicker(zygote).show();
	}
}
