/*
 * Reloads the school list from page 1 through startMoreTask with the current school tab, the
 * school handler and mode 2.
 */
package unnamed;

import com.tallania.ui.Main;

public final class SchoolListFirstPageCallback implements MainReloadCallback
{
	private Main	main;

	public SchoolListFirstPageCallback(Main main)
	{
		this.main = main;
	}

	@Override
	public final void refreshFirstPage()
	{
		Main.startMoreTask(main, Main.getSchoolTab(main), 1, Main.getSchoolHandler(main), 2);
	}
}
