/*
 * Click listener holding the Main activity; each click calls ActivityLauncher.openMessageType with
 * it.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class ExitClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public ExitClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openMessageType(mainActivity);
	}
}
