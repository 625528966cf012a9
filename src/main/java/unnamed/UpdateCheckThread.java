/*
 * Fetches the server's version info on a background thread and always posts one message to the
 * handler. It carries what 1 and the VersionInfo on success; if getSysInfo throws, the message
 * keeps the default what of 0 and a null obj, which UpdateCheckHandler treats as a failed check.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;

final class UpdateCheckThread extends Thread {
	
	private final Handler handler;

	private UpdateChecker updater;
	
	UpdateCheckThread(UpdateChecker updater, Handler handler) {
		this.updater = updater;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		try {
			VersionInfo versionInfo = TallaNiaApi.getSysInfo(
					(AppContext) updater.context.getApplicationContext());
			msg.what = 1;
			msg.obj = versionInfo;
		} catch (AppException e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
