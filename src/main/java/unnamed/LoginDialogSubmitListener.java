/*
 * Checks the login dialog's inputs and starts the login. An empty account or password gives a
 * toast and nothing else. Otherwise it hides the close button, starts the animation taken from the
 * loading view's background and switches to the loading view. It then calls startLogin with the
 * MD5 hex of the password. LoginDialogHandler switches back and restores the close button when the
 * login fails.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.LoginDialog;

public final class LoginDialogSubmitListener implements View.OnClickListener {

	private LoginDialog dialog;
	
	public LoginDialogSubmitListener(LoginDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		LoginDialog.getInputMethodManager(dialog).hideSoftInputFromWindow(
				v.getWindowToken(), 0);
		String email = LoginDialog.getAccountInput(dialog).getText().toString();
		String password = LoginDialog.getPasswordInput(dialog).getText().toString();
		if (StringUtils.isEmpty(email))
			ActivityLauncher.showToast(v.getContext(), dialog.getString(R.string.msg_login_email_null));
		else if (StringUtils.isEmpty(password))
			ActivityLauncher.showToast(v.getContext(), dialog.getString(R.string.msg_login_pwd_null));
		else {
			LoginDialog.getCloseButton(dialog).setVisibility(View.GONE);
			// The cast requires the loading view's background to be an AnimationDrawable; any
			// other drawable throws ClassCastException.
			LoginDialog.setLoadingAnimation(dialog, (AnimationDrawable)
					LoginDialog.getLoadingView(dialog).getBackground());
			LoginDialog.getLoadingAnimation(dialog).start(); LoginDialog.getViewSwitcher(dialog).showNext();
			String matchword = BitmapFiles.md5Hex(password.getBytes());
			LoginDialog.startLogin(dialog, email, matchword);
		}
	}	
}
