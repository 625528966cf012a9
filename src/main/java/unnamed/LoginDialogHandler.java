/*
 * Receives the result that LoginDialogThread posts and updates the dialog on the main thread: what
 * 1 means success with the UserInfo in obj, 0 a rejected login, -1 an AppException in obj and -4
 * no network. Every failure code switches the view switcher back from the loading view and shows
 * the close button again, undoing what LoginDialogSubmitListener did before the request.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.LoginDialog;
import com.tallania.ui.Main;

public final class LoginDialogHandler extends Handler {

	private LoginDialog dialog;
	
	public LoginDialogHandler(LoginDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			UserInfo user = (UserInfo) msg.obj;
			// A null user is ignored, so the dialog stays on the loading view.
			if (user != null) {
				ActivityLauncher.showToastRes(dialog, R.string.msg_login_success);
				// Type 1 starts Main with LOGIN set, types 2 to 4 return RESULT_OK with LOGIN to
				// the calling activity, and any other type just finishes.
				if (LoginDialog.getLoginType(dialog) == 1) {
					Intent intent = new Intent(dialog, Main.class);
					intent.putExtra("LOGIN", true);
					dialog.startActivity(intent);
				} else if (LoginDialog.getLoginType(dialog) == 2 || LoginDialog.getLoginType(dialog) == 3 ||
					LoginDialog.getLoginType(dialog) == 4) {
					Intent intent = new Intent();
					intent.putExtra("LOGIN", true);
					dialog.setResult(Activity.RESULT_OK, intent);
				} dialog.finish();
			}
		} else if (msg.what == 0) {
			LoginDialog.getViewSwitcher(dialog).showPrevious();
			LoginDialog.getCloseButton(dialog).setVisibility(View.VISIBLE);
			ActivityLauncher.showToast(dialog, dialog.getString(R.string.msg_login_fail) + ","
					+ dialog.getString(R.string.msg_login_error_five));
		} else if (msg.what == -1) {
			LoginDialog.getViewSwitcher(dialog).showPrevious();
			LoginDialog.getCloseButton(dialog).setVisibility(View.VISIBLE);
			AppException appException = (AppException) msg.obj;
			appException.showErrorToast(dialog);
		} else if (msg.what == -4) {
			LoginDialog.getViewSwitcher(dialog).showPrevious();
			LoginDialog.getCloseButton(dialog).setVisibility(View.VISIBLE);
			ActivityLauncher.showToastRes(dialog, R.string.network_not_connected);
		}
	} 
}
