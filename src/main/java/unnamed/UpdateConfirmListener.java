/*
 * Positive button of the optional update prompt; it dismisses the dialog and then calls
 * UpdateChecker.startUpdate.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	private UpdateChecker updater;
	
	UpdateConfirmListener(UpdateChecker updater) {
		this.updater = updater;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UpdateChecker.startUpdate(updater);
	}
}
