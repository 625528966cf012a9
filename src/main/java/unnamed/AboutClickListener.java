/*
 * Click listener that keeps the Main activity and, on any click, calls
 * ActivityLauncher.openSnsFriends with it.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class AboutClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public AboutClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openSnsFriends(mainActivity);
	}
}
