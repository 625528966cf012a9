/*
 * Click listener holding the Main activity; each click calls ActivityLauncher.openBmi with it.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class SettingsClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public SettingsClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openBmi(mainActivity);
	}
}
