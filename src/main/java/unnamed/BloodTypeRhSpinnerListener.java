/*
 * When the spinner's selection changes, stores the position as the result code and its
 * positionToMask value as the spouse mask. BloodTypeQueryClickListener later adds that mask to the
 * self mask; with no selection, the earlier values stay.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.exam.BloodType;

public final class BloodTypeRhSpinnerListener implements AdapterView.OnItemSelectedListener {
	private BloodType activity;
	
	public BloodTypeRhSpinnerListener(BloodType bloodType){
		
		super();
		activity = bloodType;
	}
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// 记录选中项
		BloodType.setResultCode(activity, position);
		BloodType.setSpouseMask(activity, BloodType.positionToMask(position));
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
		
	}

}
