/*
 * Handles LoginThread's result for the Login activity on the main thread, using the same codes: 1
 * for success with the UserInfo, 0 for a rejected login, -1 for an AppException and -4 for no
 * network. It re-enables the login button and dismisses the loading dialog before checking the
 * code, so every outcome, including an unknown code, leaves the form usable.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tallania.app.R;
import com.tallania.ui.Login;
import com.tallania.ui.Main;

public final class LoginHandler extends Handler {

	private Login loginActivity;
	
	public LoginHandler(Login login) {
		this.loginActivity = login;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		Login.getLoginButton(loginActivity).setEnabled(true);
		if (Login.getLoadingDialog(loginActivity) != null) Login.getLoadingDialog(loginActivity).dismiss();
		if (msg.what == 1) {
			UserInfo user = (UserInfo) msg.obj;
			// A null user skips both the toast and finish, leaving the activity open.
			if (user != null) {
				ActivityLauncher.showToastRes(loginActivity, R.string.msg_login_success);
				// Only type 1 starts Main with LOGIN set; every type finishes the activity.
				if (Login.getLoginType(loginActivity) == 1) {
					Intent intent = new Intent(loginActivity, Main.class);
					intent.putExtra("LOGIN", true);
					loginActivity.startActivity(intent);
				} loginActivity.finish();
			}
		} else if (msg.what == -1) {
			AppException appException = (AppException) msg.obj;
			appException.showErrorToast(loginActivity);
		} else if (msg.what == 0) {
			ActivityLauncher.showToast(loginActivity, loginActivity.getString(
					R.string.msg_login_fail) + "," + loginActivity.getString(
					R.string.msg_login_error_five));
		} else if (msg.what == -4) {
			ActivityLauncher.showToastRes(loginActivity, R.string.network_not_connected);
		}
	} 
}
