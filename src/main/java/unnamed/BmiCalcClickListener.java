/*
 * On click, hides the keyboard, checks that height and weight are filled in, computes BMI and
 * shows the value to one decimal with a weight-band suggestion. Input that fails to parse shows
 * the input_error toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tallania.app.R;
import com.tallania.exam.BMI;

import java.text.DecimalFormat;

public final class BmiCalcClickListener implements View.OnClickListener {
	private BMI activity;
	
	public BmiCalcClickListener(BMI bmi){
		activity = bmi;
	}
	
	@Override
	public final void onClick(View view) {
		// 计算结果
		BMI.getInputManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
		String heightInput = BMI.getHeightEdit(activity).getText().toString();
		if(StringUtils.isEmpty(heightInput)){
			ActivityLauncher.showToast(activity, "请输入身高！");
			return;
		}
		String weightInput = BMI.getWeightEdit(activity).getText().toString();
		if(StringUtils.isEmpty(weightInput)){
			ActivityLauncher.showToast(activity, "请输入体重！");
			return;
		}
		BMI.getResultLayout(activity).setVisibility(View.VISIBLE);
		DecimalFormat format = new DecimalFormat("0.0");
		try{
			// Height is divided by 100, so it is entered in centimetres: 170 and 65 give 65 / (1.7
			// * 1.7) = 22.49, shown as "22.5" and banded as normal. A height of 0 gives an
			// infinite value with no exception and falls into the top band.
			double height = Double.parseDouble(heightInput) / 100;
			double weight = Double.parseDouble(weightInput);
			double bmi = weight/(height*height);
			
			String bmitext = "";
			// Bands: up to 30 splits into 25 and above, 18 and above, and below 18; above 30 and
			// below 35 is mild; 35 to 40 inclusive is moderate; anything higher, including NaN, is
			// severe.
			if(bmi <= 30 ){
				if(bmi >= 25) {
					bmitext = "体重稍重";
				}else if(bmi >= 18) {
					bmitext = "体重正常";
				}else{
					bmitext = "体重稍轻";
				}
			}else if(bmi < 35) {
				bmitext = "轻度肥胖";
			}else if(bmi <= 40) {
				bmitext = "中度肥胖";
			}else{
				bmitext = "重度肥胖 ";
			}
			
			BMI.getResultText(activity).setText(String.format(activity.getResources().getString(R.string.bmi_result),format.format(bmi)));
			BMI.getSuggestText(activity).setText(String.format(activity.getResources().getString(R.string.bmi_suggest),bmitext));
		}catch(Exception e){
			Toast.makeText(activity, R.string.input_error, Toast.LENGTH_SHORT).show();
		}
	}
}
