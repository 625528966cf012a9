/*
 * Relays scroll events to the fans list view. On a scroll state change, if the fans list has rows
 * and its footer is the last visible row, it loads the next page. The view's tag must be 1; it
 * becomes 2 before loading so later events start nothing until the tag is 1 again.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.Main;

public final class UserListScrollListener implements AbsListView.OnScrollListener
{
	private Main	main;

	public UserListScrollListener(Main main)
	{
		this.main = main;
	}

	public final void onScroll(AbsListView view, int fItem, int vCount, int tCount)
	{
		Main.getFansListView(main).onScroll(view, fItem, vCount, tCount);
	}

	public final void onScrollStateChanged(AbsListView view, int state)
	{
		Main.getFansListView(main).onScrollStateChanged(view, state);
		if (Main.getFansList(main).size() != 0)
		{
			boolean atEnd = false;
			try
			{
				atEnd = view.getPositionForView(Main.getFansFooter(main)) == view.getLastVisiblePosition();
			}
			catch (Exception ex)
			{
				// treated as not at the end of the list
			}
			int pState = StringUtils.toInt(Main.getFansListView(main).getTag());
			if (atEnd && pState == 1)
			{
				Main.getFansListView(main).setTag(2);
				Main.getFansMoreText(main).setText(R.string.load_ing);
				Main.getFansFooterProgress(main).setVisibility(View.VISIBLE);
				if (Main.isFansLoaded(main))
				{
					// Bumps the page counter that every list here shares only after a finished
					// load: page 2 with the flag set asks for 3 and clears it; if clear, page 2
					// again.
					Main.setPage(main, Main.getPage(main) + 1);
					Main.setFansLoaded(main, false);
				}
				Main.startPageRefresh(main, Main.getPage(main), Main.getFansHandler(main), 3);
			}
		}
	}
}
