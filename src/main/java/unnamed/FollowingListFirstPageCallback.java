package unnamed;

import com.tallania.ui.Main;

public final class FollowingListFirstPageCallback implements MainReloadCallback
{
	private Main	main;

	public FollowingListFirstPageCallback(Main main)
	{
		this.main = main;
	}
	@Override
	public final void refreshFirstPage()
	{
		Main.startMorePageLoad(main, 1, Main.getFollowHandler(main), 2);
	}
}
