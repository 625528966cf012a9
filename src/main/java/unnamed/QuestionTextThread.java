/*
 * Fetches the baby birth string for the logged-in user in the background and sends one message to
 * the handler. It sends 1 with the string, -1 with the AppException, or -14 with no request when
 * there is no network.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.exam.QuestionDoor;

public final class QuestionTextThread extends Thread {
	private QuestionDoor door;
	private final Handler handler;

	public QuestionTextThread(QuestionDoor door, Handler handler) {
		this.door = door;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		if (QuestionDoor.getAppContext(door).isNetworkConnected()) {
			String babyBirth = "";
			try {
				babyBirth = QuestionDoor.getAppContext(door).getBabyBirth(QuestionDoor.getAppContext(door).getLoginUid(),
						QuestionDoor.getAppContext(door).getLoginToken());
				msg.what = 1;
				msg.obj = babyBirth;
			} catch (AppException e) {
				msg.what = -1;
				e.printStackTrace();
				msg.obj = e;
			}
		} else {
			msg.what = -14;
		}
		handler.sendMessage(msg);
	}
}
