/*
 * Receives the single message DeleteThread sends and handles it on the thread that created this
 * handler. It first dismisses the progress dialog. Code 1 removes the row at position and
 * refreshes the adapter, and -1 shows the AppException's toast. Any other code shows SnsFriends'
 * text for that code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.SnsFriends;

/**
 * 删除结果：成功时从列表中移除该行，否则提示错误。
 */
public final class DeleteCallback extends Handler {

	private SnsFriends friends;
	private final int position;

	public DeleteCallback(SnsFriends friends, int position) {
		this.friends = friends;
		this.position = position;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (SnsFriends.getProgressDialog(friends) != null)
			SnsFriends.getProgressDialog(friends).dismiss();
		if (msg.what == 1) {
			SnsFriends.getTimelineItemsList(friends).remove(position);
			SnsFriends.getTimelineAdapter(friends).notifyDataSetChanged();
		} else if (msg.what == -1) {
			((AppException) msg.obj).showErrorToast(friends);
		} else {
			String text = SnsFriends.getErrorMessage(friends, msg.what);
			// An empty text for the code falls back to a generic deletion-failed message.
			ActivityLauncher.showToast(friends, StringUtils.isEmpty(text) ? "删除失败！" : text);
		}
	}
}
