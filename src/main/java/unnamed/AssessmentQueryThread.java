/*
 * Loads exam questions for the logged-in user on a background thread and posts one Message to the
 * handler. On success, what holds the server's result code and obj holds the ExamQuestions. When
 * nobody is logged in, what is -14 and obj is null. An AppException gives -1 with the exception as
 * obj; these are the codes AssessmentResultHandler reads.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.exam.BabyBirthday;

public final class AssessmentQueryThread extends Thread {
	private BabyBirthday activity;
	private final Handler handler;
	
	public AssessmentQueryThread(BabyBirthday babyBirthday, Handler handler){
		super();
		activity = babyBirthday;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		// 读取评测题目
		Message msg = new Message();
		try {
			if(BabyBirthday.getAppContext(activity).isLogin()) {
				// The uid and token are read from the same AppContext that was just checked for
				// login.
				ExamQuestions examQuestions = BabyBirthday.getAppContext(activity).getExamQuestions(BabyBirthday.getAppContext(activity).getLoginUid(),BabyBirthday.getAppContext(activity).getLoginToken());
				msg.what = examQuestions.getResultCode();
				msg.obj = examQuestions;
			} else {
				msg.what = -14;
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
