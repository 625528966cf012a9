/*
 * Runs the timeline delete off the main thread and reports to DeleteCallback. It reads the app
 * context, user id and token from SnsFriends and calls deleteTimeline only when the network is up.
 * It then sends one message carrying the result code or the caught AppException.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.SnsFriends;

/**
 * 删除一条朋友圈动态（ID为SnsDelDialog结果中的"tid"）。消息：what为服务器返回码（1成功），
 * -14无网络，-1异常（obj为AppException）。
 */
public final class DeleteThread extends Thread {

	private SnsFriends friends;
	private final Intent intent;
	private final DeleteCallback callback;

	public DeleteThread(SnsFriends friends, Intent intent, DeleteCallback callback) {
		this.friends = friends;
		this.intent = intent;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		AppContext ac = SnsFriends.getAppContext(friends);
		try {
			if (ac.isNetworkConnected()) {
				msg.what = ac.deleteTimeline(SnsFriends.getCurrentUid(friends), SnsFriends.getToken(friends),
						intent.getIntExtra("tid", 0));
			} else {
				msg.what = -14;
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		callback.sendMessage(msg);
	}
}
