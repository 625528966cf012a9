/*
 * Click listener holding the Main activity; each click calls ActivityLauncher.openQuestionDoor
 * with that activity.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class OpenQuestionDoorClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public OpenQuestionDoorClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openQuestionDoor(mainActivity);
	}
}
