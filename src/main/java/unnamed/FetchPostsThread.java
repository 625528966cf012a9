/*
 * Loads one page of the logged-in user's contact record in the background and posts it to the
 * handler. On success, what is the record's result code and obj the ContactRecord; on failure,
 * what is -1 and obj the AppException. arg1 is the caller's type, and arg2 is fixed at 7.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

public final class FetchPostsThread extends Thread {

	private Main mainActivity;
	private final int type, page;
	private final Handler handler;
	
	public FetchPostsThread(Main main, int type, int page, Handler handler) {
		this.mainActivity = main;
		this.type = type; this.page = page; this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		// Only types 2 and 3 pass true for refresh to getContactRecord.
		boolean isRefresh = type == 2 
					|| type == 3;
		try {
			ContactRecord contactRecord = Main.getApp(mainActivity).getContactRecord(
				Main.getApp(mainActivity).getLoginUid(), page, isRefresh);
			msg.what = contactRecord.getResultCode();
			msg.obj = contactRecord;
		} catch (AppException e) {
			e.printStackTrace();
			msg.obj = e;
			msg.what = -1;
		} msg.arg1 = type;
		msg.arg2 = 7;
		handler.sendMessage(msg);
	}
}
