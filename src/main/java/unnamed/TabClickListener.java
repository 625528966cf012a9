/*
 * Handles taps on tab buttons whose tag holds the page index as an Integer. Tapping the tab that
 * is already current first refreshes that page's list; every tap then scrolls the layout to the
 * page.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class TabClickListener implements View.OnClickListener
{
	private Main	main;

	public TabClickListener(Main main)
	{
		this.main = main;
	}

	public final void onClick(View view)
	{
		int index = ((Integer) view.getTag()).intValue();
		if (Main.getCurrentIndex(main) == index)
		{
			// Index 2 and any other unlisted index refresh nothing.
			switch (index)
			{
			case 0:
				Main.getMsgListView(main).refresh();
				break;
			case 1:
				Main.getSchoolListView(main).refresh();
				break;
			case 3:
				// Page 3 holds six lists; only the first visible one, checked in this order, is
				// refreshed.
				if (Main.getPostListView(main).getVisibility() == View.VISIBLE)
					Main.getPostListView(main).refresh();
				else if(Main.getDiaryListView(main).getVisibility() == View.VISIBLE)
					Main.getDiaryListView(main).refresh();
				else if(Main.getStoreListView(main).getVisibility() == View.VISIBLE)
					Main.getStoreListView(main).refresh();
				else if(Main.getFansListView(main).getVisibility() == View.VISIBLE)
					Main.getFansListView(main).refresh();
				else if(Main.getFollowListView(main).getVisibility() == View.VISIBLE)
					Main.getFollowListView(main).refresh();
				else if(Main.getReportListView(main).getVisibility() == View.VISIBLE)
					Main.getReportListView(main).refresh();
			}
		}
		Main.getScrollLayout(main).scrollToPage(index);
	}
}
