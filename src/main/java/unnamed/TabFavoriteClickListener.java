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
			// The type layout is shown only while the post light image is visible (0 is
			// View.VISIBLE).
			if (Main.getPostLightImage(main).getVisibility() == 0)
				Main.getTypeLayout(main).setVisibility(0);
		}
		else
		{
			ActivityLauncher.openLogin(main);
		}
	}
}
