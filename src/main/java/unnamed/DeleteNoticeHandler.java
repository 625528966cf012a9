/*
 * Runs after a notice deletion finishes. It dismisses the progress dialog if there is one. On code
 * 1 it removes the stored item from the notice list and refreshes the adapter; on any other code
 * it shows an error dialog for that code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.MyNotice;

/**
 * 删除消息后续处理
 * 
 */ 
final class DeleteNoticeHandler extends Handler {

	private NoticeItemLongClickListener listener;
	/**
	 * The exact object passed to the list's remove, so the entry taken out is the one that was
	 * long-pressed.
	 */
	private final StatusResult item;
	
	/**
	 * Built inside the long-click callback, so the handler is bound to the UI thread and
	 * handleMessage runs there.
	 */
	DeleteNoticeHandler(NoticeItemLongClickListener listener, StatusResult item) {
		super();
		this.listener =listener;
		this.item = item;
	}

	@Override
	public final void handleMessage(Message msg) {

		if(MyNotice.getProgressDialog(listener.myNotice) != null)
			MyNotice.getProgressDialog(listener.myNotice).dismiss();
		if(msg.what == 1){
			MyNotice.getItems(listener.myNotice).remove(item);
			MyNotice.getAdapter(listener.myNotice).notifyDataSetChanged();
		}
		else
		{
			ActivityLauncher.showConfirmDialog(listener.myNotice, MyNotice.getErrorMessage(listener.myNotice, msg.what), false);
		}
	}
}
