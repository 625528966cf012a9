/*
 * Click handler that opens the about screen from the main activity, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class OpenAboutClickListener implements View.OnClickListener {

	private Main main;

	public OpenAboutClickListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openAbout(main);
	}
}
