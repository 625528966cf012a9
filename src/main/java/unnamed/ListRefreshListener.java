package unnamed;

import com.tallania.ui.SnsFriends;

/**
 * 下拉刷新：重新加载朋友圈第一页。
 */
public final class ListRefreshListener implements MainReloadCallback {

	private SnsFriends friends;

	public ListRefreshListener(SnsFriends friends) {
		this.friends = friends;
	}

	@Override
	public final void refreshFirstPage() {
		SnsFriends.refreshTimeline(friends, SnsFriends.getHandler(friends));
	}
}
