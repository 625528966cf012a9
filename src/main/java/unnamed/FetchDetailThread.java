package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

public final class FetchDetailThread extends Thread {

	private Main mainActivity;
	private final int id, arg;
	private final Handler handler;
	
	public FetchDetailThread(Main main, int id, int arg, Handler handler) {
		this.mainActivity = main;
		this.id = id;
		this.arg = arg;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		try {
			ReportList report = Main.getApp(mainActivity).getReportList(
				Main.getApp(mainActivity).getLoginUid(), 
				Main.getApp(mainActivity).getLoginToken(), id);
			msg.what = report.getResultCode();
			msg.obj = report;
		} catch (AppException e) {
			e.printStackTrace();
			msg.obj = e;
			msg.what = -1;
		}
		msg.arg1 = arg;
		msg.arg2 = 8;
		handler.sendMessage(msg);
	}
}
