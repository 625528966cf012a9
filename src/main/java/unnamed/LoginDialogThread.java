/*
 * Runs the login request for LoginDialog off the main thread and posts exactly one message to the
 * handler. what is 1 with the UserInfo when the returned status is 1, 0 for any other status, -4
 * without a network and -1 with the AppException. The network check comes first, so no request is
 * made offline.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.LoginDialog;

public final class LoginDialogThread extends Thread {

	private LoginDialog dialog;
	private final String email, password;
	private final Handler handler;
	
	public LoginDialogThread(LoginDialog dialog, String email, String password, Handler handler) {
		this.dialog = dialog;
		this.email = email;
		this.password = password;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		try {
			AppContext appCont = (AppContext) dialog.getApplication();
			if (appCont.isNetworkConnected()) {
				UserInfo user = appCont.loginVerify(email, password);
				user.setBirthday(password);
				if (user.getStatus() == 1) {
					user.setBirthday(password); appCont.saveLoginInfo(user);
					msg.what = 1;
					msg.obj = user;
				} else {
					// A non-1 status clears the stored login info before reporting 0.
					appCont.cleanLoginInfo();
					msg.what = 0;
				}
			} else msg.what = -4;
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1; msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
