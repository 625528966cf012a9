package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.exam.QuestionDoor;

/**
 * Codes 1, -1 and -14 carry a birth string, an AppException and nothing, respectively. Any
 * other code only dismisses the loading dialog.
 */
public final class QuestionErrorHandler extends Handler {
	private QuestionDoor door;

	public QuestionErrorHandler(QuestionDoor door) {
		this.door = door;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (QuestionDoor.getProDialog(door) != null) {
			QuestionDoor.getProDialog(door).dismiss();
		}
		if (msg.what == 1) {
			final String babyBirth = (String) msg.obj;
			ActivityLauncher.openBabyBirthday(door, babyBirth);
		} else if (msg.what == -1) {
			final AppException e = (AppException) msg.obj;
			e.showErrorToast(door);
		} else if (msg.what == -14) {
			ActivityLauncher.showToast(door, "网络连接失败，请检查您的网络设置");
		}
	}
}
