/*
 * Acts on the question-loading result on the handler's thread. A non-negative code counts as
 * success: code 1 opens the questions screen and any other value, such as 0, opens the question
 * configuration screen; both are given the suite id, count and list, and then the birthday
 * activity is destroyed. A negative code flips the switcher back and shows an error text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.exam.BabyBirthday;

import java.util.ArrayList;

public final class AssessmentResultHandler extends Handler {
	private BabyBirthday activity;
	
	public AssessmentResultHandler(BabyBirthday babyBirthday){
		super();
		activity = babyBirthday;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// 处理评测题目的读取结果
		if(msg.what >= 0) {//成功
			ExamQuestions examQuestions = (ExamQuestions)msg.obj;
			int suiteId = examQuestions.getSuiteId();
			int questionCount = examQuestions.getQuestionTotal();
			ArrayList questionMenuItems = examQuestions.getQuestions();
			if(msg.what == 1) {
				ActivityLauncher.openQuestions(this.activity, suiteId, questionCount, questionMenuItems);
			} else {
				ActivityLauncher.openQuestionConfig(this.activity, suiteId, questionCount, questionMenuItems);
			}
			BabyBirthday.destroyActivity(this.activity);
		} else {//错误
			BabyBirthday.getSwitcher(this.activity).showPrevious();
			// -6 has its own fixed text; every other negative code, including -1 carrying an
			// AppException, goes through getErrorMessage.
			if(msg.what == -6) {
				ActivityLauncher.showToast(this.activity, "未提供年龄类型 或 年龄不在测评范围内");
			} else {
				ActivityLauncher.showToast(this.activity, BabyBirthday.getErrorMessage(this.activity, msg.what));
			}
		}
	}
}
