/*
 * Loads the logged-in user's exam questions in the background for the question door, using the
 * login uid and token, and passes the outcome to the handler given at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.exam.QuestionDoor;

/**
 * Always sends one message: the server code with ExamQuestions, -14 when offline, or -1 with the
 * AppException.
 */
public final class QuestionLoadThread extends Thread {
	private QuestionDoor door;
	private final Handler handler;

	public QuestionLoadThread(QuestionDoor door, Handler handler) {
		this.door = door;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		try {
			// When offline, no request is made and the -14 message carries no obj.
			if (QuestionDoor.getAppContext(door).isNetworkConnected()) {
				final ExamQuestions eq = QuestionDoor.getAppContext(door).getExamQuestions(
						QuestionDoor.getAppContext(door).getLoginUid(), QuestionDoor.getAppContext(door).getLoginToken());
				// The server's result code becomes msg.what unchanged, so the receiver chooses its
				// screen from it.
				msg.what = eq.getResultCode();
				msg.obj = eq;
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
