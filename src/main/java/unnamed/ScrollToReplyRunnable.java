package unnamed;

import com.tallania.ui.SnsFriends;
import com.tallania.widget.PullToRefreshListView;

/**
 * 弹出输入栏后调整列表：被回复的动态仍可见时恢复原来的位置，否则滚动到该动态。
 */
public final class ScrollToReplyRunnable implements Runnable {

	private SnsFriends friends;

	public ScrollToReplyRunnable(SnsFriends friends) {
		this.friends = friends;
	}

	@Override
	public final void run() {
		PullToRefreshListView list = SnsFriends.getTimelineList(friends);
		// The reply mode is the post's adapter position; the list puts its header views before it.
		int row = SnsFriends.getReplyMode(friends) + list.getHeaderViewsCount();
		if (row >= SnsFriends.getSavedFirstVisible(friends) && row <= list.getLastVisiblePosition()) {
			list.setSelectionFromTop(SnsFriends.getSavedFirstVisible(friends), SnsFriends.getSavedTop(friends));
		} else {
			list.setSelection(row);
		}
	}
}
