package unnamed;

import android.os.Handler;

import com.tallania.ui.SnsFriends;

/**
 * 刷新朋友圈：重新加载第一页（请求状态2）。
 */
public final class RefreshTimelineThread extends LoadTimelineThread {

	public RefreshTimelineThread(SnsFriends friends, Handler handler) {
		super(friends, 1, 2, handler);
	}
}
