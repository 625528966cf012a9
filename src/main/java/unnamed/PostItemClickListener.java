/*
 * Opens the detail screen for a tapped post in the store list, whose items are PostResponse
 * objects.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.Main;

public final class PostItemClickListener implements AdapterView.OnItemClickListener
{
	private Main	main;

	public PostItemClickListener(Main main)
	{
		this.main = main;
	}

	public final void onItemClick(AdapterView adapterView, View view, int pos, long id)
	{
		// Position 0 and the store footer row are ignored, and so is a null item.
		if (pos == 0 || view == Main.getStoreFooter(main))
		{
			return;
		}
		else
		{
			PostResponse resp = (PostResponse) adapterView.getAdapter().getItem(pos);
			if (resp != null)
			{
				// Code 0 opens the detail with the post's tid and author id; any other code shows
				// only a fixed toast and opens nothing.
				if (resp.getCode() == 0)
					ActivityLauncher.openMessageDetail(view.getContext(), resp.getPostResult().getTid(), resp
							.getPostResult().getAuthorId());
				else
				{
					ActivityLauncher.showToast(main, "\u8be5\u5e16\u5b50\u5df2\u88ab\u5220\u9664\uff01");
				}
			}
		}
	}
}
