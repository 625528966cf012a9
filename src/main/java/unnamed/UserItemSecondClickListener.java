/*
 * Opens the personal center for the tapped user in the follow list by user id; position 0, the
 * follow footer row and a null item are skipped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.Main;

public final class UserItemSecondClickListener implements AdapterView.OnItemClickListener
{
	private Main	main;

	public UserItemSecondClickListener(Main main)
	{
		this.main = main;
	}

	public final void onItemClick(AdapterView adapterView, View view, int pos, long id)
	{
		if (pos == 0 || view == Main.getFollowFooter(main))
		{
			return;
		}
		else
		{
			Contact2 user = (Contact2) adapterView.getAdapter().getItem(pos);
			if (user != null)
			{
				ActivityLauncher.openPersonalCenter(main, user.getUserId());
			}
		}
	}
}
