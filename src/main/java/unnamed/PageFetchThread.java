/*
 * Background thread that calls getUserPostList on Main's app with the login uid, catalog and page
 * number, and posts one Message to the Handler. what holds the page's result code with the page in
 * obj, or -1 with the exception. arg1 repeats fetchType, and arg2 is 4, which ListLoadHandler
 * treats like 9.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

public final class PageFetchThread extends Thread {
	private Main mainActivity;
	private final int fetchType;
	private final int catalog;
	private final int pageNo;
	private final Handler resultHandler;

	public PageFetchThread(Main activity, int fetchType, int catalog, int pageNo, Handler handler) {
		this.mainActivity = activity;
		this.fetchType = fetchType;
		this.catalog = catalog;
		this.pageNo = pageNo;
		this.resultHandler = handler;
	}

	@Override
	public final void run() {
		boolean isRefresh;
		PostPage postPage;
		Message message = new Message();
		// Only fetchType 2 or 3 asks for a refresh; for example, fetchType 1 passes false.
		isRefresh = this.fetchType == 2 || this.fetchType == 3;
		try {
			postPage = Main.getApp(mainActivity).getUserPostList(Main.getApp(mainActivity).getLoginUid(), this.catalog, this.pageNo, Main.getApp(
					mainActivity).getLoginUid(), isRefresh);
			message.what = postPage.getResultCode();
			message.obj = postPage;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		message.arg1 = this.fetchType;
		message.arg2 = 4;
		this.resultHandler.sendMessage(message);
	}
}
