/*
 * Dismisses the update dialog and sets the checker's cancelled flag, the only UpdateChecker state
 * this listener changes.
 */
package unnamed;

import android.content.DialogInterface;

final class SkipUpdateListener implements DialogInterface.OnClickListener {

	private UpdateChecker updater;
	
	SkipUpdateListener(UpdateChecker updater) {
		this.updater = updater;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.cancelled = true;
	}
}
