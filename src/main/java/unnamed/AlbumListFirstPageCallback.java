/*
 * Reloads the follow list from page 1 by calling startMorePageLoad with the follow handler and
 * mode 2.
 */
package unnamed;

import com.tallania.ui.Main;

public final class AlbumListFirstPageCallback implements MainReloadCallback
{
	private Main	main;

	public AlbumListFirstPageCallback(Main main)
	{
		this.main = main;
	}
	@Override
	public final void refreshFirstPage()
	{
		Main.startMorePageLoad(main, 1, Main.getFollowHandler(main), 2);
	}
}
