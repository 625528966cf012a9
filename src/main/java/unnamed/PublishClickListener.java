/*
 * Click listener holding the Main activity; each click calls ActivityLauncher.openSetting with it.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class PublishClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public PublishClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openSetting(mainActivity);
	}
}
