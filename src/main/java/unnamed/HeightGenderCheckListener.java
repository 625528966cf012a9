/*
 * Stores 1 as the selected gender when the woman radio button is checked and 0 for any other
 * checked id. HeightCalcClickListener uses this value to choose its formula.
 */
package unnamed;

import android.widget.RadioGroup;

import com.tallania.exam.BabyHeight;

public final class HeightGenderCheckListener implements RadioGroup.OnCheckedChangeListener {
	private BabyHeight activity;
	
	public HeightGenderCheckListener(BabyHeight babyHeight){
		activity = babyHeight;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// 设置选中的性别
		if(checkedId == BabyHeight.getWomanRadio(activity).getId()){
			BabyHeight.setSelectedGender(activity, 1);
		}else{
			BabyHeight.setSelectedGender(activity, 0);
		}
	}
}
