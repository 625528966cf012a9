/*
 * Opens the personal center for the tapped user in the fans list by user id; position 0, the fans
 * footer and a null item do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.Main;

public final class UserItemClickListener implements AdapterView.OnItemClickListener
{
	private Main	main;

	public UserItemClickListener(Main main)
	{
		this.main = main;
	}

	public final void onItemClick(AdapterView adapterView, View view, int pos, long id)
	{
		if (pos == 0 || view == Main.getFansFooter(main))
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
