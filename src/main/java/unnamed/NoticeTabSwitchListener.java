/*
 * Switches the notice tab. The button bound to this listener is disabled to mark it as current,
 * and the others among the market, at and reply buttons are enabled. The stored offset becomes
 * this tab's index, and page 1 is loaded with kind 4, which replaces the list.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import com.tallania.ui.MyNotice;

/**
 * 留言箱消息类别切换监听。
 * 
 */
public final class NoticeTabSwitchListener implements android.view.View.OnClickListener
{

	private MyNotice myNotice;
	private final ImageButton button;
	private final int index;
	
	public NoticeTabSwitchListener(MyNotice myNotice,ImageButton button, int index)
	{
		this.myNotice = myNotice;
		this.button = button;
		this.index = index;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Compares the button given at construction, by identity, not the clicked view v.
		if(button==MyNotice.getMarketButton(myNotice)){
			MyNotice.getMarketButton(myNotice).setEnabled(false);
		}else{MyNotice.getMarketButton(myNotice).setEnabled(true);}
				
		if(button==MyNotice.getAtButton(myNotice)){
			MyNotice.getAtButton(myNotice).setEnabled(false);
		}else{	MyNotice.getAtButton(myNotice).setEnabled(true);}
		
		if(button==MyNotice.getReplyButton(myNotice)){
			MyNotice.getReplyButton(myNotice).setEnabled(false);
		}else{MyNotice.getReplyButton(myNotice).setEnabled(true);}
			
		// Later refreshes and scroll loads reuse the offset set here.
		MyNotice.setOffset(myNotice, index);
		// 4：切换选择卡
		MyNotice.loadItems(myNotice,MyNotice.getOffset(myNotice), 1, MyNotice.getHandler(myNotice), 4);
	}
}
