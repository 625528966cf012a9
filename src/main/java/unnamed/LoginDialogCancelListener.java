/*
 * A click opens the register screen and then the notice screen through ActivityLauncher, both
 * started from the login dialog activity, in that order.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.LoginDialog;

public final class LoginDialogCancelListener implements View.OnClickListener {

	private LoginDialog dialog;
	
	public LoginDialogCancelListener(LoginDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityLauncher.openRegister(dialog);
		ActivityLauncher.openMyNotice(dialog);
	}	
}
