/*
 * Turns a question-load result into navigation after dismissing any progress dialog. Code 1 opens
 * the questions directly, code 0 or any other non-negative code opens the question config screen,
 * and negative codes show the door's error message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.exam.QuestionDoor;

import java.util.ArrayList;

public final class QuestionLoadHandler extends Handler {
	private QuestionDoor door;

	public QuestionLoadHandler(QuestionDoor door) {
		this.door = door;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (QuestionDoor.getProDialog(door) != null) {
			QuestionDoor.getProDialog(door).dismiss();
		}
		// Any non-negative code must arrive with an ExamQuestions object in obj.
		if (msg.what >= 0) {
			final ExamQuestions eq = (ExamQuestions) msg.obj;
			final int suiteId = eq.getSuiteId();
			final int total = eq.getQuestionTotal();
			final ArrayList questions = eq.getQuestions();
			if (msg.what == 1) {
				ActivityLauncher.openQuestions(door, suiteId, total, questions);
			} else {
				ActivityLauncher.openQuestionConfig(door, suiteId, total, questions);
			}
		} else {
			ActivityLauncher.showToast(door, QuestionDoor.getErrorMessage(door, msg.what));
		}
	}
}
