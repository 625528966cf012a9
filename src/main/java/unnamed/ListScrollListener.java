package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.SnsFriends;

/**
 * 朋友圈列表滚动：转发给下拉刷新列表，滚动到底部时加载下一页。
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {

	private SnsFriends friends;

	public ListScrollListener(SnsFriends friends) {
		this.friends = friends;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		SnsFriends.getTimelineList(friends).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		SnsFriends.getTimelineList(friends).onScrollStateChanged(view, scrollState);
		// 没有数据时不加载
		if (SnsFriends.getTimelineItemsList(friends).size() == 0)
			return;
		boolean scrollEnd = false;
		try {
			scrollEnd = view.getPositionForView(SnsFriends.getFooterView(friends)) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}
		// loading stays set while a request runs and after the last page, so only one load starts.
		if (scrollEnd && !SnsFriends.isLoading(friends)) {
			SnsFriends.setLoading(friends, true);
			SnsFriends.getFooterMoreText(friends).setText(R.string.load_ing);
			SnsFriends.getFooterProgress(friends).setVisibility(View.VISIBLE);
			SnsFriends.loadMoreTimeline(friends, SnsFriends.getHandler(friends));
		}
	}
}
