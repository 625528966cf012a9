/*
 * Forwards scroll events to the report list view. When the scroll state changes with a non-empty
 * report list and its footer as the last visible row, it starts the next page load. Only a tag of
 * 1 allows this, and the tag becomes 2 before loading so repeated events start nothing more until
 * it returns to 1.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.Main;

public final class FollowListScrollListener implements AbsListView.OnScrollListener
{
	private Main	main;

	public FollowListScrollListener(Main main)
	{
		this.main = main;
	}

	public final void onScroll(AbsListView view, int fItem, int vCount, int tCount)
	{
		Main.getReportListView(main).onScroll(view, fItem, vCount, tCount);
	}

	public final void onScrollStateChanged(AbsListView view, int state)
	{
		Main.getReportListView(main).onScrollStateChanged(view, state);
		if (Main.getReportList(main).size() != 0)
		{
			boolean atEnd = false;
			try
			{
				atEnd = view.getPositionForView(Main.getReportFooter(main)) == view.getLastVisiblePosition();
			}
			catch (Exception ex)
			{
				// treated as not at the end of the list
			}
			int pState = StringUtils.toInt(Main.getReportListView(main).getTag());
			if (atEnd && pState == 1)
			{
				Main.getReportListView(main).setTag(2);
				Main.getReportMoreText(main).setText(R.string.load_ing);
				Main.getReportFooterProgress(main).setVisibility(View.VISIBLE);
				if (Main.isReportLoaded(main))
				{
					// The page counter, shared with the other lists, moves on only once the last
					// page loaded: e.g. page 4 becomes 5 and the flag clears; if unset, page 4 is
					// requested again.
					Main.setPage(main, Main.getPage(main) + 1);
					Main.setReportLoaded(main, false);
				}
				Main.startPageReload(main, Main.getPage(main), Main.getReportHandler(main), 3);
			}
		}
	}
}
