/*
 * Handles the result posted by BirthdaySaveThread. Code 1 records the birthday locally for the
 * logged-in uid and then loads the questions. Code -1 flips the switcher back and shows the
 * carried AppException's toast. Any other code, such as -14 for a missing login, flips back and
 * shows getErrorMessage's text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.exam.BabyBirthday;

public final class BirthdayResultHandler extends Handler {
	private BabyBirthday activity;
	
	public BirthdayResultHandler(BabyBirthday babyBirthday){
		super();
		activity = babyBirthday;
	}
	
	@Override
	public final void handleMessage(Message message) {
		// 提交生日结果
		if(message.what == 1) {//OK
			BabyBirthday.getAppContext(activity).saveBirthday(BabyBirthday.getAppContext(activity).getLoginUid());
			BabyBirthday.loadQuestions(activity);
		} else if(message.what == -1) {//错误
			BabyBirthday.getSwitcher(activity).showPrevious();
			((AppException)message.obj).showErrorToast(activity);
		} else {//other
			BabyBirthday.getSwitcher(activity).showPrevious();
			ActivityLauncher.showToast(activity, BabyBirthday.getErrorMessage(activity, message.what));
		}
		
		
		
	}
}
