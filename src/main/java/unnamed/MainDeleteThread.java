/*
 * Deletes one topic off the UI thread using the logged-in user's uid and token and the item's tid.
 * It then sends the resulting code to the handler, with no payload.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

final class MainDeleteThread extends Thread {
	private final ThreadPostResult item;
	private final Handler resultHandler;
	private ItemLongClickListener holder;

	MainDeleteThread(ItemLongClickListener holder, ThreadPostResult item, Handler resultHandler) {
		this.holder = holder;
		this.item = item;
		this.resultHandler = resultHandler;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		try {
			// The code from deleteTopic is passed on unchanged, and the matching handler treats
			// only 1 as success.
			msg.what = Main.getApp(holder.mainActivity).deleteTopic(Main.getApp(holder.mainActivity).getLoginUid(),
					Main.getApp(holder.mainActivity).getLoginToken(), item.getTid());
		} catch (AppException e) {
			e.printStackTrace();
			// An AppException is reported as -1, which the handler treats as a failure.
			msg.what = -1;
		}
		resultHandler.sendMessage(msg);
	}
}
