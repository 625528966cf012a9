/*
 * Reloads the diary list from page 1 through startRefreshTask, passing the current load type, the
 * diary handler and mode 2.
 */
package unnamed;

import com.tallania.ui.Main;

public final class PostListFirstPageCallback implements MainReloadCallback
{
	private Main	main;

	public PostListFirstPageCallback(Main main)
	{
		this.main = main;
	}

	@Override
	public final void refreshFirstPage()
	{
		Main.startRefreshTask(main, Main.getLoadType(main), 1, Main.getDiaryHandler(main), 2);
	}
}
