/*
 * Reloads the report list from page 1 by calling startPageReload with the report handler and mode
 * 2.
 */
package unnamed;

import com.tallania.ui.Main;

public final class FollowListFirstPageCallback implements MainReloadCallback
{
	private Main	main;

	public FollowListFirstPageCallback(Main main)
	{
		this.main = main;
	}
	@Override
	public final void refreshFirstPage()
	{
		Main.startPageReload(main, 1, Main.getReportHandler(main), 2);
	}
}
