/*
 * Background thread that fetches one page for a catalog through getPostList on Main's app, passing
 * refreshMode along, and posts one Message to the Handler. what holds the page's result code and
 * obj the page, or -1 with the AppException. arg1 repeats fetchType and arg2 is 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

public final class FetchThread extends Thread {
	private Main mainActivity;
	private final int fetchType;
	private final int catalog;
	private final int pageNo;
	private final int refreshMode;
	private final Handler resultHandler;

	public FetchThread(Main activity, int fetchType, int catalog, int pageNo, int refreshMode, Handler handler) {
		this.mainActivity = activity;
		this.fetchType = fetchType;
		this.catalog = catalog;
		this.pageNo = pageNo;
		this.refreshMode = refreshMode;
		this.resultHandler = handler;
	}

	@Override
	public final void run() {
		boolean isRefresh;
		PostPage postPage;
		Message message;
		message = new Message();
		// Only fetchType 2 or 3 asks for a refresh.
		isRefresh = this.fetchType == 2 || this.fetchType == 3;
		try {
			postPage = Main.getApp(mainActivity).getPostList(this.catalog, this.pageNo, isRefresh, this.refreshMode);
			message.what = postPage.getResultCode();
			message.obj = postPage;
		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		message.arg1 = this.fetchType;
		message.arg2 = 1;
		this.resultHandler.sendMessage(message);
	}
}
