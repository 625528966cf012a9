/*
 * Opens the target of a tapped notice row. The StatusResult is read from the row's own tag or from
 * the username view's tag. Its level decides between the sender's personal center and the thread's
 * message detail.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tallania.app.R;
import com.tallania.ui.MyNotice;

/**
 * 消息项点击事件。
 * 
 * 
 */
public final class NoticeItemClickListener implements AdapterView.OnItemClickListener
{

	private MyNotice myNotice;
	
	public NoticeItemClickListener(MyNotice myNotice)
	{
		this.myNotice = myNotice;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		//点击的不是底部栏
		if(view != MyNotice.getFooterView(myNotice))
		{
			StatusResult status;
			
			// A plain TextView row carries the tag itself; other rows keep it on the username
			// view.
			if(view instanceof TextView)
			{
				status = (StatusResult)view.getTag();
			}
			else
			{
				TextView username = (TextView)view.findViewById(R.id.active_listitem_username);
				status = (StatusResult)username.getTag();
			}
			
			if(status != null)
			{
				// Levels 4, 5 and 7 or above open the personal center; levels below 4 and exactly
				// 6 open the message detail. The two conditions are complements, so every non-null
				// status takes one of them.
				if(status.getLevel() >=4 && status.getLevel() != 6){
					ActivityLauncher.openPersonalCenter(view.getContext(), status.getUid());
				}
				else if(status.getLevel() < 4 || status.getLevel() == 6){
					ActivityLauncher.openMessageDetail(view.getContext(), status.getTid(), MyNotice.getAppContext(myNotice).getLoginUserId());
				}
			}
		}
	}
}
