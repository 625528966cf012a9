package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class TabFavoriteClickListener implements View.OnClickListener
{
	private Main	main;

	public TabFavoriteClickListener(Main main)
	{
		this.main = main;
	}

	public final void onClick(View view)
	{
		// Page 3 opens only when signed in; otherwise the login screen opens.
		if (Main.getApp(main).isLoggedIn())
		{
			Main.getScrollLayout(main).scrollToPage(3);
			// The type layout is shown only while the post light image is visible.
			if (Main.getPostLightImage(main).getVisibility() == View.VISIBLE)
				Main.getTypeLayout(main).setVisibility(View.VISIBLE);
		}
		else
		{
			ActivityLauncher.openLogin(main);
		}
	}
}
