/*
 * Cancel handler for the download progress dialog: it dismisses the dialog, and the cancelled flag
 * it sets makes ApkDownloadTask stop after its current chunk.
 */
package unnamed;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {

	private UpdateChecker updater;
	
	DownloadCancelListener(UpdateChecker updater) {
		this.updater = updater;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		updater.cancelled = true;
	}

}
