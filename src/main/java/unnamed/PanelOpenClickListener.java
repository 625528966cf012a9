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
	 * Only ever opens the panel; nothing here closes it.
	 */
	public final void onClick(View view)
	{
		UpdateChecker.getInstance().setPanelVisible(main, true);
	}
}
