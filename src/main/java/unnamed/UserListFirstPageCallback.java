/*
 * Reloads the fans list from page 1 by calling startPageRefresh with the fans handler and mode 2.
 */
package unnamed;

import com.tallania.ui.Main;

public final class UserListFirstPageCallback implements MainReloadCallback
{
	private Main	main;

	public UserListFirstPageCallback(Main main)
	{
		this.main = main;
	}
	
	@Override
	public final void refreshFirstPage()
	{
		Main.startPageRefresh(main, 1, Main.getFansHandler(main), 2);
	}
}
