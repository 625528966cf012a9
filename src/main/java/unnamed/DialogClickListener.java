/*
 * Click listener holding the Main activity; each click calls ActivityLauncher.openBabyHeight with
 * it.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class DialogClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public DialogClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openBabyHeight(mainActivity);
	}
}
