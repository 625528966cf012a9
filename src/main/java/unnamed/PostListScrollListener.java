/*
 * Feeds scroll events to the diary list view. On each scroll state change it checks whether the
 * diary list has rows and its footer is the last visible row, and if so it loads the next page.
 * Tag 1 on the list view allows a load; switching it to 2 first stops repeated events from
 * starting more until it is 1 again.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.Main;

public final class PostListScrollListener implements AbsListView.OnScrollListener
{
	private Main	main;

	public PostListScrollListener(Main main)
	{
		this.main = main;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		Main.getDiaryListView(main).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public final void onScrollStateChanged(AbsListView view, int state)
	{
		Main.getDiaryListView(main).onScrollStateChanged(view, state);
		if (Main.getDiaryList(main).size() != 0)
		{
			boolean scrollEnd = false;
			try
			{
				scrollEnd = view.getPositionForView(Main.getDiaryFooter(main)) == view.getLastVisiblePosition();
			}
			catch (Exception ex)
			{
				// treated as not at the end of the list
			}
			int loadTag = StringUtils.toInt(Main.getDiaryListView(main).getTag());
			if (scrollEnd && loadTag == 1)
			{
				Main.getDiaryListView(main).setTag(2);
				Main.getDiaryMoreText(main).setText(R.string.load_ing);
				Main.getDiaryFooterProgress(main).setVisibility(View.VISIBLE);
				if (Main.isDiaryLoaded(main))
				{
					// Advances the page counter shared by all these lists only if the previous
					// page finished: page 1 with the flag set gives page 2 and clears the flag;
					// otherwise page 1 is retried.
					Main.setPage(main, Main.getPage(main) + 1);
					Main.setDiaryLoaded(main, false);
				}
				// Uses mode 3 here, where the first-page reload uses 2.
				Main.startRefreshTask(main, Main.getLoadType(main), Main.getPage(main), Main.getDiaryHandler(main), 3);
			}
		}
	}

}
