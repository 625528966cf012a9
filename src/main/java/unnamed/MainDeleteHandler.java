/*
 * Applies the result of deleting one post on the main screen. It dismisses the progress dialog if
 * one exists. On code 1 it removes the item from the post list, refreshes the adapter and lowers
 * the shown post count by one; any other code shows the screen's error message for that code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

final class MainDeleteHandler extends Handler {
	private final ThreadPostResult item;
	private ItemLongClickListener holder;

	MainDeleteHandler(ItemLongClickListener holder, ThreadPostResult item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (Main.getProgressDialog(holder.mainActivity) != null) {
			Main.getProgressDialog(holder.mainActivity).dismiss();
		}
		switch (msg.what) {
		case 1:
			Main.getPostList(holder.mainActivity).remove(item);
			Main.getPostAdapter(holder.mainActivity).notifyDataSetChanged();
			Main.setPostCount(holder.mainActivity, Main.getPostCount(holder.mainActivity) - 1);
			Main.getPostCountText(holder.mainActivity).setText(String.valueOf(Main.getPostCount(holder.mainActivity)));
			break;
		default:
			ActivityLauncher.showToast(holder.mainActivity, Main.getErrorMessage(holder.mainActivity, msg.what));
			break;
		}
	}
}
