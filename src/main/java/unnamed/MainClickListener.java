/*
 * Sends a logged-out user to the login screen; for a logged-in user the click does nothing.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class MainClickListener implements View.OnClickListener {

	private Main mainActivity;
	
	public MainClickListener(Main main) {
		this.mainActivity = main;
	}
	
	@Override
	public final void onClick(View v) {
		if (!Main.getApp(mainActivity).isLogin()) {
			ActivityLauncher.openLogin(mainActivity);
		}
	}
}
