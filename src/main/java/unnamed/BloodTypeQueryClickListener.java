/*
 * On click, shows the result area and stores the sum of the two masks set by the spinner listeners
 * as the self index. That index is passed to showResult, and then the spouse index and result code
 * are saved.
 */
package unnamed;

import android.view.View;

import com.tallania.exam.BloodType;

public final class BloodTypeQueryClickListener implements View.OnClickListener {
	private BloodType activity;
	
	public BloodTypeQueryClickListener(BloodType bloodType){
		activity = bloodType;
	}
	
	@Override
	public final void onClick(View view) {
		// 查询血型
		BloodType.getResultLayout(activity).setVisibility(View.VISIBLE);
		BloodType.setSelfIndex(activity, (BloodType.getSelfMask(activity) + BloodType.getSpouseMask(activity)));
		activity.showResult(BloodType.getSelfIndex(activity));
		BloodType.saveSelection(activity, BloodType.getSpouseIndex(activity), BloodType.getResultCode(activity));
	}
	
}
