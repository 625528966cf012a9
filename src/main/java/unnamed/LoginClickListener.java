/*
 * Handles the login button. It hides the soft keyboard and rejects an empty account or password
 * with a toast, checking the account first. Otherwise it passes the account and the MD5 hex digest
 * of the password to Login.startLogin, so the typed password itself never reaches that call.
 */
package unnamed;

import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.Login;

public final class LoginClickListener implements View.OnClickListener {

	private Login loginActivity;
	
	public LoginClickListener(Login login) {
		this.loginActivity = login;
	}
	
	@Override
	public final void onClick(View v) {
		Login.getInputMethodManager(loginActivity).hideSoftInputFromWindow(v.getWindowToken(), 0);
		String email = Login.getAccountInput(loginActivity).getText().toString();
		String password = Login.getPasswordInput(loginActivity).getText().toString();
		if (StringUtils.isEmpty(email))
			ActivityLauncher.showToast(v.getContext(), loginActivity.getString(R.string.msg_login_email_null));
		else if (StringUtils.isEmpty(password))
			ActivityLauncher.showToast(v.getContext(), loginActivity.getString(R.string.msg_login_pwd_null));
		else {
			// getBytes uses the platform default charset, so the digest of a non-ASCII password
			// depends on that charset.
			String matchword = BitmapFiles.md5Hex(password.getBytes());
			Login.startLogin(loginActivity, email, matchword);
		}
	}	
}
