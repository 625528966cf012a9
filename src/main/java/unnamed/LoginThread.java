/*
 * Checks the account against the server off the main thread for the Login activity and posts
 * exactly one message to the handler. what is 1 with the UserInfo when the status is 1, 0 for any
 * other status, -4 without a network and -1 with the AppException. No request is attempted when
 * the network check fails.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.Login;

public final class LoginThread extends Thread {

	private Login loginActivity;
	private final String email, password;
	private final Handler handler;
	
	public LoginThread(Login login, String email, String password, Handler handler) {
		this.loginActivity = login;
		this.email = email;
		this.password = password;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		try {
			AppContext appCont = (AppContext) loginActivity.getApplication();
			if (appCont.isNetworkConnected()) {
				UserInfo user = appCont.loginVerify(email, password);
				if (user.getStatus() == 1) {
					// The user is saved through AppContext only on status 1.
					user.setBirthday(password); appCont.saveLoginInfo(user);
					msg.what = 1; msg.obj = user;
				} else {
					// Any stored login info is cleared before the rejection is reported.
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
