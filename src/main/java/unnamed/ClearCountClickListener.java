/*
 * Click handler that sets Main's saved count to 0 when it is positive, then always calls
 * ActivityLauncher.openMyNotice.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class ClearCountClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public ClearCountClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (Main.getSavedCount(mainActivity) > 0) {
			Main.setSavedCount(mainActivity, 0);
			// Both widget arguments are read back after the reset rather than taken from the
			// earlier value.
			ActivityLauncher.sendWidgetUpdate(view.getContext(), Main.getSavedCount(mainActivity), Main.getSavedCount(mainActivity));
		}
		ActivityLauncher.openMyNotice(mainActivity);
	}
}
