/*
 * Confirm-button handler for the logout dialog: it dismisses the dialog, then exits the app
 * through AppManager's shared instance with the stored context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class LogoutClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	
	LogoutClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppManager.getInstance().exitApp(context);
	}

}
