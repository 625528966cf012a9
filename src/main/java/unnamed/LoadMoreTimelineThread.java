package unnamed;

import android.os.Handler;

import com.tallania.ui.SnsFriends;

/**
 * 加载朋友圈的下一页（请求状态3）；页码在加载成功后才由TimelineHandler前移。
 */
public final class LoadMoreTimelineThread extends LoadTimelineThread {

	public LoadMoreTimelineThread(SnsFriends friends, Handler handler) {
		super(friends, SnsFriends.getPageNumber(friends) + 1, 3, handler);
	}
}
