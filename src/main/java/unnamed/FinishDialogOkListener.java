/*
 * Confirm button handler that returns RESULT_OK to the calling activity with an "isFinish" extra
 * set to true, then closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tallania.ui.FinishDialog;

public final class FinishDialogOkListener implements View.OnClickListener {
	private FinishDialog dialog;

	public FinishDialogOkListener(FinishDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		final Intent r = new Intent();
		r.putExtra("isFinish", true);
		// The result is set before finish() so that it is delivered to the caller.
		dialog.setResult(Activity.RESULT_OK, r);
		dialog.finish();
	}
}
