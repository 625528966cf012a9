/*
 * Click handler for the exit dialog that asks the app manager singleton to exit the application,
 * passing the dialog along.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.ExitDialog;

public final class ExitDialogClickListener implements View.OnClickListener {
	private ExitDialog dialog;

	public ExitDialogClickListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		AppManager.getInstance().exitApp(dialog);
	}
}
