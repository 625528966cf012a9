/*
 * Closes the login dialog activity. When the login type is 1, it first starts Main with the
 * boolean extra FINISH set to true; other types only finish.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tallania.ui.LoginDialog;
import com.tallania.ui.Main;

public final class LoginDialogCloseListener implements View.OnClickListener {

	private LoginDialog dialog;
	
	public LoginDialogCloseListener(LoginDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		if (LoginDialog.getLoginType(dialog) == 1) {
			Intent intent = new Intent(dialog, Main.class);
			intent.putExtra("FINISH", true);
			dialog.startActivity(intent);
		}
		dialog.finish();
	}	
}
