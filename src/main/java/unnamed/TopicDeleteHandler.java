/*
 * Applies the result of deleting a personal topic. It dismisses the main screen's progress dialog
 * if one is shown. On code 1 it removes the item from the diary list, refreshes the diary adapter
 * and lowers the shared post count and its label by one; other codes show the matching error
 * message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

final class TopicDeleteHandler extends Handler {
	private final ThreadPostResult item;
	private TopicLongClickListener listener;

	TopicDeleteHandler(TopicLongClickListener listener, ThreadPostResult item) {
		this.listener = listener;
		this.item = item;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (Main.getProgressDialog(listener.main) != null) {
			Main.getProgressDialog(listener.main).dismiss();
		}
		switch (msg.what) {
		case 1:
			Main.getDiaryList(listener.main).remove(item);
			Main.getDiaryAdapter(listener.main).notifyDataSetChanged();
			Main.setPostCount(listener.main, Main.getPostCount(listener.main) - 1);
			Main.getPostCountText(listener.main).setText(String.valueOf(Main.getPostCount(listener.main)));
			break;
		default:
			ActivityLauncher.showToast(listener.main, Main.getErrorMessage(listener.main, msg.what));
			break;
		}
	}
}
