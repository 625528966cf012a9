/*
 * Opens the registration screen from the Login activity on click, without reading anything from
 * the login form.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Login;

public final class LoginLinkListener implements View.OnClickListener {

	private Login loginActivity;
	
	public LoginLinkListener(Login login) {
		this.loginActivity = login;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityLauncher.openRegister(loginActivity);
	}	
}
