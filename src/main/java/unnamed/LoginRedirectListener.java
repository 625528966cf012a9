/*
 * Confirm-button handler for showConfirmDialog: it always dismisses the dialog, then opens the
 * login dialog only when login is true. openLoginDialog picks LOGINTYPE from the stored context's
 * class.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class LoginRedirectListener implements DialogInterface.OnClickListener {

	private final boolean login;
	
	private final Context context;
	
	LoginRedirectListener(boolean login,Context context) {
		this.login = login;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(login){
			ActivityLauncher.openLoginDialog(context);
		}
	}

}
