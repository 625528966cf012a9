/*
 * Starts deletion of a notice on long press. It skips the footer and requires login, then reads
 * the StatusResult from the username view. A delete dialog receives a prepared thread and handler,
 * both holding this listener so they can reach the notice screen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tallania.app.R;
import com.tallania.ui.MyNotice;

/**
 * 消息项长按事件。
 * 
 */
public final class NoticeItemLongClickListener implements AdapterView.OnItemLongClickListener
{

	/**
	 * Package-visible because DeleteNoticeThread and DeleteNoticeHandler read it directly.
	 */
	MyNotice myNotice;

	public NoticeItemLongClickListener(MyNotice myNotice)
	{
		this.myNotice = myNotice;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 底部栏长按事件无效
		if(view == MyNotice.getFooterView(myNotice))
		{
			// Returning false leaves the long press unconsumed.
			return false;
		}
		//如果未登陆跳转到登录窗口
		if(!MyNotice.getAppContext(myNotice).isLoggedIn())
		{
			ActivityLauncher.openLoginDialog(myNotice);
			return true;
		}
		//获取消息content
		TextView username = (TextView)view.findViewById(R.id.active_listitem_username);
		final StatusResult status = (StatusResult)username.getTag();
		if(status == null)
		{
			return false;
		}

		// Created here on the UI thread, so the thread's result comes back to the UI thread.
		DeleteNoticeHandler handler = new DeleteNoticeHandler(this, status);
		DeleteNoticeThread thread = new DeleteNoticeThread(this, status, handler);
		ActivityLauncher.showDeleteDialog(myNotice, "消息通知", MyNotice.getProgressDialog(myNotice), thread);
		return true;
	}
}
