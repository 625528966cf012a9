package unnamed;

import android.view.View;

import com.tallania.exam.BabyBirthday;

import java.util.Date;

public final class BirthdaySaveClickListener implements View.OnClickListener {
	private BabyBirthday activity;
	
	public BirthdaySaveClickListener(BabyBirthday babyBirthday){
		super();
		activity = babyBirthday;
	}
	
	@Override
	public final void onClick(View view) {
		// 提交生日
		//判断生日是否已经设置
		String birthday = BabyBirthday.getBirthdayButton(activity).getText().toString();
		// Rejects an empty button text or a date later than now.
		if(StringUtils.isEmpty(birthday) || BabyBirthday.getCalendar(activity).getTime().after(new Date())) {
			ActivityLauncher.showToast(activity, "请设置正确的宝宝生日！");
			return;
		}
		
		// Submits only when no birthday is saved for the logged-in uid. Otherwise the exam's
		// questions are loaded.
		if(BabyBirthday.getAppContext(activity).getSavedBirthday(BabyBirthday.getAppContext(activity).getLoginUid()) == null) {
			BabyBirthday.submitBirthday(activity);
		} else {
			BabyBirthday.loadQuestions(activity);
		}
		
	}
}
