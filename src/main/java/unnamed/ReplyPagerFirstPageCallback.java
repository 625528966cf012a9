/*
 * Reloads the msg list from page 1 via startCountTask with the selected type, the msg handler,
 * mode 2 and the current refresh mode.
 */
package unnamed;

import com.tallania.ui.Main;

public final class ReplyPagerFirstPageCallback implements MainReloadCallback
{
	private Main	main;

	public ReplyPagerFirstPageCallback(Main main)
	{
		this.main = main;
	}

	@Override
	public final void refreshFirstPage()
	{
		Main.startCountTask(main, Main.getSelectedType(main), 1, Main.getMsgHandler(main), 2, Main.getRefreshMode(main));
	}

}
