package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.SnsFriends;

import java.util.ArrayList;

/**
 * 加载朋友圈的一页。消息：what为该页动态数（obj为列表），-14无网络，-1异常（obj为AppException）；
 * arg1为请求状态（1初始化 2刷新 3加载更多），arg2为页码。
 */
public class LoadTimelineThread extends Thread {

	private SnsFriends friends;
	private final int page;
	private final int requestState;
	private final Handler handler;

	public LoadTimelineThread(SnsFriends friends, int page, int requestState, Handler handler) {
		this.friends = friends;
		this.page = page;
		this.requestState = requestState;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		AppContext ac = SnsFriends.getAppContext(friends);
		try {
			if (ac.isNetworkConnected()) {
				ArrayList list = ac.getTimeline(SnsFriends.getCurrentUid(friends), SnsFriends.getToken(friends), page);
				msg.what = list.size();
				msg.obj = list;
			} else {
				msg.what = -14;
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = requestState;
		msg.arg2 = page;
		handler.sendMessage(msg);
	}
}
