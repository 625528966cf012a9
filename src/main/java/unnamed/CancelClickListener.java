/*
 * Dialog button handler that dismisses the dialog and then exits the whole app through
 * AppManager's shared instance, using the stored context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	
	CancelClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		AppManager.getInstance().exitApp(context);
	}
}
