/*
 * On each scroll state change, loads the next notice page when the footer row is the last visible
 * position and the notice type is 1. It shows the footer as loading, advances the page only if
 * hasMore is set, and requests kind 3, which NoticeLoadHandler appends.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.MyNotice;

/**
 * 滚动条监听事件（如果底部还有更多内容，则加载）。
 * 
 * 
 */
public final class NoticeScrollListener implements AbsListView.OnScrollListener
{

	private MyNotice myNotice;
	
	public NoticeScrollListener(MyNotice myNotice)
	{
		this.myNotice = myNotice;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{	if (MyNotice.getItems(myNotice).size() == 0) {
			return;
		}
		
		//判断是否滚动到底部栏
		boolean scrollEnd = false;
		try 
		{
			// Any exception while locating the footer counts as not being at the end.
			scrollEnd = view.getPositionForView(MyNotice.getFooterView(myNotice)) == view.getLastVisiblePosition();
		} 
		catch (NullPointerException e) 
		{
			scrollEnd = false;
		} 
		catch (Exception e) 
		{
			scrollEnd = false;
		}
		
		//如果滚动到最后一项且还有更多数据
		if(scrollEnd && MyNotice.getNoticeType(myNotice) == 1)
		{
			MyNotice.getListView(myNotice).setTag(2);
			MyNotice.getFooterMore(myNotice).setText(R.string.load_ing);
			MyNotice.getFooterProgress(myNotice).setVisibility(View.VISIBLE);
			
			//翻到下一页
			if(MyNotice.hasMore(myNotice))
			{
				MyNotice.setPage(myNotice, MyNotice.getPage(myNotice)+1);
				MyNotice.setHasMore(myNotice, false);
			}
			
			// 3：加载更多
			MyNotice.loadItems(myNotice,MyNotice.getOffset(myNotice), MyNotice.getPage(myNotice), MyNotice.getHandler(myNotice), 3);
		}
	}
	
	//正在滚动时执行
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
	
}
