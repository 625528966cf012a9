/*
 * When the refresh button is tapped, reloads page 1 for the current tab offset with kind 2, which
 * NoticeLoadHandler treats as a replacing load.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.MyNotice;

/**
 * 刷新按钮事件。
 * 
 */
public final class NoticeRefreshClickListener implements android.view.View.OnClickListener
{

	private MyNotice myNotice;

	public NoticeRefreshClickListener(MyNotice myNotice)
	{
		this.myNotice = myNotice;
	}
	
	@Override
	public final void onClick(View v)
	{
		// 获取消息，2：刷新
		MyNotice.loadItems(myNotice,MyNotice.getOffset(myNotice), 1, MyNotice.getHandler(myNotice), 2);
	}
}
