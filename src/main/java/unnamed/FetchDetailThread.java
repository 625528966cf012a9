/*
 * Fetches one page of the report list for the logged-in user on a background thread and posts the
 * result to the handler. The message carries the result code in what, the ReportList or
 * AppException in obj, the caller's type in arg1 and a fixed 8 in arg2, unlike the 2, 5, 6 and 7
 * used by the sibling fetch threads.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

public final class FetchDetailThread extends Thread {

	private Main mainActivity;
	private final int page, type;
	private final Handler handler;
	
	public FetchDetailThread(Main main, int page, int type, Handler handler) {
		this.mainActivity = main;
		this.page = page;
		this.type = type;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		try {
			ReportList report = Main.getApp(mainActivity).getReportList(
				Main.getApp(mainActivity).getLoginUid(), 
				Main.getApp(mainActivity).getLoginToken(), page);
			msg.what = report.getResultCode();
			msg.obj = report;
		} catch (AppException e) {
			e.printStackTrace();
			msg.obj = e;
			// -1 marks failure; obj then holds the exception instead of a report.
			msg.what = -1;
		}
		msg.arg1 = type;
		msg.arg2 = 8;
		handler.sendMessage(msg);
	}
}
