/*
 * On click, hides the keyboard, checks that both parents' heights are filled in and shows the
 * predicted child height to one decimal, using the gender chosen through
 * HeightGenderCheckListener. Input that fails to parse shows the input_error toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tallania.app.R;
import com.tallania.exam.BabyHeight;

import java.text.DecimalFormat;

public final class HeightCalcClickListener implements View.OnClickListener {
	private BabyHeight activity;
	
	public HeightCalcClickListener(BabyHeight babyHeight){
		super();
		activity = babyHeight;
	}
	
	@Override
	public final void onClick(View view) {
		// 计算理想身高
		try{
			
			BabyHeight.getInputManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
			String fatherInput = BabyHeight.getFatherHeightEdit(activity).getText().toString();
			if(StringUtils.isEmpty(fatherInput)){
				ActivityLauncher.showToast(activity, "请输入父亲身高！");
				return;
			}
			String motherInput = BabyHeight.getMotherHeightEdit(activity).getText().toString();
			if(StringUtils.isEmpty(motherInput)){
				ActivityLauncher.showToast(activity, "请输入母亲身高！");
				return;
			}
			BabyHeight.getResultLayout(activity).setVisibility(View.VISIBLE);
			DecimalFormat format = new DecimalFormat("0.0");
			double fatherHeight = Double.parseDouble(fatherInput);
			double motherHeight = Double.parseDouble(motherInput);
			double idealHeight = 0.0;
			// Gender 0 with 175 and 160 gives 56.699 + 73.325 + 42.4 = 172.424, shown as "172.4";
			// gender 1 gives 40.089 + 53.55 + 68.96 = 162.599, shown as "162.6". Any other gender
			// value leaves 0.0.
			if(BabyHeight.getSelectedGender(activity) == 0){
				idealHeight = 56.699 + fatherHeight *0.419 + 0.265*motherHeight;
			}else if(BabyHeight.getSelectedGender(activity) == 1){
				idealHeight = 40.089 + fatherHeight *0.306 + 0.431*motherHeight;
			}
			BabyHeight.getResultText(activity).setText(String.format(activity.getResources().getString(R.string.baby_jiuzheng),format.format(idealHeight)));
			
			
		}catch(Exception e){
			Toast.makeText(activity, R.string.input_error, Toast.LENGTH_SHORT).show();
		}
	}
}
