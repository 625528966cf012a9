/*
 * Dismisses the update prompt when the user declines; the UpdateChecker argument is never stored,
 * so no update state changes.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	DismissDialogListener(UpdateChecker updater) {
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
