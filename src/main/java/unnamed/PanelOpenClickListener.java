package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class PanelOpenClickListener implements View.OnClickListener
{
	private Main	main;

	public PanelOpenClickListener(Main main)
	{
		this.main = main;
	}

	/**
	 * Runs the manual update check, which shows its progress and result.
	 */
	public final void onClick(View view)
	{
		UpdateChecker.getInstance().checkAppUpdate(main, true);
	}
}
