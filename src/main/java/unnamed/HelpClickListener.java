/*
 * Click listener holding the Main activity; each click calls ActivityLauncher.openZygote with it.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class HelpClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public HelpClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openZygote(mainActivity);
	}
}
