/*
 * Positive button of the mandatory update prompt, which has no negative button; it dismisses the
 * dialog and calls UpdateChecker.startUpdate.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdatePositiveListener implements DialogInterface.OnClickListener {

	private UpdateChecker updater;
	
	UpdatePositiveListener(UpdateChecker updater) {
		this.updater = updater;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UpdateChecker.startUpdate(updater);
	}
}
