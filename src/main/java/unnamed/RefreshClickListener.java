/*
 * Click handler that passes its mode to Main.updateTabs, then starts the count task for the
 * selected type at page 1 with the message handler and refresh mode.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class RefreshClickListener implements View.OnClickListener {
	private Main mainActivity;
	private final int mode;
	
	public RefreshClickListener(Main activity, int mode) {
		this.mainActivity = activity;
		this.mode = mode;
	}

	@Override
	public final void onClick(View view) {
		// The fifth argument is 2 when updateTabs returns true and 4 otherwise; all other
		// arguments match.
		if (Main.updateTabs(mainActivity, mode))
			Main.startCountTask(
					mainActivity, 
					Main.getSelectedType(mainActivity), 
					1, 
					Main.getMsgHandler(mainActivity), 
					2, 
					Main.getRefreshMode(mainActivity));
		else
			Main.startCountTask(
					mainActivity, 
					Main.getSelectedType(mainActivity), 
					1, 
					Main.getMsgHandler(mainActivity), 
					4, 
					Main.getRefreshMode(mainActivity));
	}
}
