package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.Main;

public final class PostItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	Main	main;

	public PostItemLongClickListener(Main main)
	{
		this.main = main;
	}

	/**
	 * Returns true when it shows the delete dialog or the item is null; otherwise the long click
	 * is not consumed.
	 */
	public final boolean onItemLongClick(AdapterView adapterView, View view, int pos, long id)
	{
		if (pos == 0 || view == Main.getStoreFooter(main))
		{
			return false;
		}
		else
		{
			final PostResponse resp = (PostResponse) adapterView.getAdapter().getItem(pos);
			if (resp == null)
			{
				return true;
			}
			// Signed-out users get no dialog; the request thread runs only from the dialog.
			if (Main.getApp(main).isLoggedIn())
			{
				// Built on the calling thread, so results are handled on that thread's looper.
				Handler handler = new FavoriteResultHandler(this, resp);
				Thread thread = new FavoriteRequestThread(this, resp, handler);
				ActivityLauncher.showDeleteDialog(main, "\u4e2a\u4eba\u6536\u85cf", Main.getProgressDialog(main), thread);
				return true;
			}
			return false;
		}
	}
}
