/*
 * Cancel button handler that closes the dialog activity without setting a result, so the caller
 * receives the default canceled result.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.FinishDialog;

public final class FinishDialogCancelListener implements View.OnClickListener {
	private FinishDialog dialog;

	public FinishDialogCancelListener(FinishDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.finish();
	}
}
