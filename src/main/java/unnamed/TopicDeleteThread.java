/*
 * Deletes the long-pressed topic off the UI thread using the login uid and token and the item's
 * tid, then sends the returned code, with no payload, to the handler passed in.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

final class TopicDeleteThread extends Thread {
	private final ThreadPostResult item;
	private final Handler resultHandler;
	private TopicLongClickListener listener;

	TopicDeleteThread(TopicLongClickListener listener, ThreadPostResult item, Handler resultHandler) {
		this.listener = listener;
		this.item = item;
		this.resultHandler = resultHandler;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		try {
			// Only code 1 counts as success in the matching handler.
			msg.what = Main.getApp(listener.main).deleteTopic(Main.getApp(listener.main).getLoginUid(),
					Main.getApp(listener.main).getLoginToken(), item.getTid());
		} catch (AppException e) {
			e.printStackTrace();
			// An AppException is reported as -1, which the handler treats as a failure.
			msg.what = -1;
		}
		resultHandler.sendMessage(msg);
	}
}
