package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

/**
 * Same flow as MainDeleteHandler, but success removes the item from the diary list. Code 1 is
 * success.
 */
final class TopicDeleteHandler extends Handler {
	private final ThreadPostResult item;
	private TopicLongClickListener holder;

	TopicDeleteHandler(TopicLongClickListener holder, ThreadPostResult item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (Main.getProgressDialog(holder.main) != null) {
			Main.getProgressDialog(holder.main).dismiss();
		}
		switch (msg.what) {
		case 1:
			Main.getDiaryList(holder.main).remove(item);
			Main.getDiaryAdapter(holder.main).notifyDataSetChanged();
			// The diary list shares the main post counter, so each diary delete also lowers it by
			// one.
			Main.setPostCount(holder.main, Main.getPostCount(holder.main) - 1);
			Main.getPostCountText(holder.main).setText(String.valueOf(Main.getPostCount(holder.main)));
			break;
		default:
			ActivityLauncher.showToast(holder.main, Main.getErrorMessage(holder.main, msg.what));
			break;
		}
	}
}
