/*
 * Reloads the store list from page 1 by calling startPageLoad with the store handler and mode 2.
 */
package unnamed;

import com.tallania.ui.Main;

public final class ReplyListFirstPageCallback implements MainReloadCallback
{
	private Main	main;

	public ReplyListFirstPageCallback(Main main)
	{
		this.main = main;
	}

	@Override
	public final void refreshFirstPage()
	{
		Main.startPageLoad(main, 1, Main.getStoreHandler(main), 2);
	}
}
