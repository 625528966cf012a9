/*
 * When the spinner's selection changes, stores the position as the spouse index and its
 * positionToMask value as the self mask. BloodTypeQueryClickListener later reads both, so the last
 * selection wins.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.exam.BloodType;

public final class BloodTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
	private BloodType activity;
	
	public BloodTypeSpinnerListener(BloodType bloodType){
		activity = bloodType;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// 记录选中项
		BloodType.setSpouseIndex(activity, position);
		BloodType.setSelfMask(activity, BloodType.positionToMask(position));
		
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
		
	}
	

}
