/*
 * Click listener holding the Main activity; each click calls ActivityLauncher.openBloodType with
 * that activity.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class FeedbackClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public FeedbackClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openBloodType(mainActivity);
	}
}
