/*
 * Background task that asks the app context to delete one notice, using the current user's id and
 * name and the item's entity id. It then sends the resulting code to the given handler, which is a
 * DeleteNoticeHandler in the long-click flow.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.MyNotice;

/**
 * 删除某条留言
 * 
 */
final class DeleteNoticeThread extends Thread {

	private NoticeItemLongClickListener listener;
	private final StatusResult item;
	private final Handler handler;
	
	DeleteNoticeThread(NoticeItemLongClickListener listener, StatusResult item, Handler handler) {
		super();
		this.listener =listener;
		this.item = item;
		this.handler = handler;
	}

	@Override
	public final void run() {
		
		Message msg = new Message();
		try
		{
			int code = MyNotice.getAppContext(listener.myNotice).deleteNotice(MyNotice.getUserId(listener.myNotice), MyNotice.getUserName(listener.myNotice),item.getEntityId());// 删除消息
			msg.what = code;
		}
		catch (AppException e)
		{
			e.printStackTrace();
			// An AppException becomes code -1, which the handler treats like any other code
			// besides 1.
			msg.what = -1;
		}
		handler.sendMessage(msg);
	}
}
