/*
 * Click handler that finishes the Activity it was built with, whatever view is clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private final Activity activity;
	
	FinishClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
