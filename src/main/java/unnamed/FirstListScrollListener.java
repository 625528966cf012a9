/*
 * Starts loading the next follow page when scrolling stops with the footer as the last visible
 * row. It sets the list view's tag to 2 before loading and FollowingListHandler sets it back when
 * the page arrives, so no second load starts while the tag is 2.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.PersonalCenter;

public final class FirstListScrollListener implements AbsListView.OnScrollListener
{
	private PersonalCenter center;
	
	public FirstListScrollListener(PersonalCenter center)
	{
		this.center=center;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// With no followed users loaded, scrolling never starts a load.
		if(PersonalCenter.getFollowItems(center).size()==0)return;
		boolean scrollEnd = false;
		try {
			if(view.getPositionForView(PersonalCenter.getFollowFooterView(center)) == view.getLastVisiblePosition())
				 scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}
		
		// 列表状态：1 可加载更多，2 加载中
		int lvDataState = StringUtils.toInt(PersonalCenter.getFollowListView(center).getTag());
		if(scrollEnd && lvDataState==1)
		{
			PersonalCenter.getFollowListView(center).setTag(2);
			PersonalCenter.getFollowFooterMore(center).setText(R.string.load_ing);
			PersonalCenter.getFollowFooterProgress(center).setVisibility(View.VISIBLE);
			

		 	// The page is advanced here before the load, and the handler may advance it again when
		 	// the result arrives.
		 	if(PersonalCenter.isFollowHasMore(center))
		 	{
		 		PersonalCenter.setFollowPage(center, PersonalCenter.getFollowPage(center)+1);
		 		PersonalCenter.markFollowNoMore(center, false);
	
		 	}
		 	// Type 3 makes FollowingListHandler merge the page and keep the scroll position.
		 	PersonalCenter.loadFollowPage(center, PersonalCenter.getHisId(center), PersonalCenter.getFollowPage(center), PersonalCenter.getFollowHandler(center),3);
		}
	}
	
	@Override
	public  final void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}

}
