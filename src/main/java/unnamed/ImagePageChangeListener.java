/*
 * Tracks page changes in the editor's image pager. It stores the selected index shifted down by
 * one and updates the indicator. When the first or last page is reached, it moves the pager back
 * to the neighbouring page.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.tallania.app.R;
import com.tallania.ui.MessagePub;

/**
 * 图标翻页事件处理器。
 * 
 * 
 */
public final class ImagePageChangeListener implements ViewPager.OnPageChangeListener
{

	private MessagePub messagePub;
	
	public ImagePageChangeListener(MessagePub messagePub)
	{
		this.messagePub = messagePub;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state){}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}
	
	@Override
	public final void onPageSelected(int index)
	{
		// Page 0 is an edge page, so page 1 maps to selected index 0.
		MessagePub.setSelectedIndex(messagePub, index - 1);
		messagePub.updateIndicator(index);
		
		// 如果视图滚动到了第一张或最后一张
		// 则将其设置回相邻的一张图
		if (index == MessagePub.getDots(messagePub).size() - 1||index==0){
			if(index==0){
				MessagePub.getViewPager(messagePub).setCurrentItem(index + 1);
				MessagePub.getDots(messagePub).get(1).setBackgroundResource(R.drawable.d2);
			}
			else {
				MessagePub.getViewPager(messagePub).setCurrentItem(index - 1);
				MessagePub.getDots(messagePub).get(index - 1).setBackgroundResource(R.drawable.d2);
			}
		}
		
	}
	
}
