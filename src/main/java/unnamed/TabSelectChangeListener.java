/*
 * Reacts to a page becoming selected by starting whatever first load that page needs, then marks
 * the tab through selectTab, which runs for every page; page 2 does nothing else.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class TabSelectChangeListener implements TabSelectListener
{
	private Main	main;

	public TabSelectChangeListener(Main main)
	{
		this.main = main;
	}
	@Override
	public final void onTabSelected(int selectedPage)
	{
		switch (selectedPage)
		{
		case 0:
			// Page 0 reloads the msg list from page 1 with mode 4 on every selection, then resets
			// the refresh mode to 1.
			Main.startCountTask(main, Main.getSelectedType(main), 1, Main.getMsgHandler(main), 4,
					Main.getRefreshMode(main));
			Main.resetRefreshMode(main, 1);
			break;
		case 1:
			// Clears the search keyword on each selection; the list loads only while it is empty.
			Main.setSearchKeyword(main, "");
			if (Main.getSchoolList(main).isEmpty())
				Main.startMoreTask(main, Main.getSchoolTab(main), 1, Main.getSchoolHandler(main), 2);
			break;
		case 3:
			// A logged-in user is switched to child 1 of the view switcher and gets a widget
			// update with the saved count; a guest is switched to child 0.
			if (Main.getApp(main).isLoggedIn())
			{
				if (Main.getViewSwitcher(main).getDisplayedChild() == 0)
					Main.getViewSwitcher(main).setDisplayedChild(1);
				ActivityLauncher.sendWidgetUpdate(main, 0, Main.getSavedCount(main));
				// Only the first visible list in this order is considered, and it loads page 1
				// with mode 2 only while empty. The starters and handlers match each list's
				// first-page callback, except the diary list, which uses startLoadTask here rather
				// than startRefreshTask.
				if (Main.getPostListView(main).getVisibility() == View.VISIBLE && Main.getPostList(main).isEmpty())
					Main.startLoadTask(main, Main.getLoadType(main), 1, Main.getPostHandler(main), 2);
				else if (Main.getDiaryListView(main).getVisibility() == View.VISIBLE && Main.getDiaryList(main).isEmpty())
					Main.startLoadTask(main, Main.getLoadType(main), 1, Main.getDiaryHandler(main), 2);
				else if (Main.getStoreListView(main).getVisibility() == View.VISIBLE && Main.getStoreList(main).isEmpty())
					Main.startPageLoad(main, 1, Main.getStoreHandler(main), 2);
				else if (Main.getFansListView(main).getVisibility() == View.VISIBLE && Main.getFansList(main).isEmpty())
					Main.startPageRefresh(main, 1, Main.getFansHandler(main), 2);
				else if (Main.getFollowListView(main).getVisibility() == View.VISIBLE && Main.getFollowList(main).isEmpty())
					Main.startMorePageLoad(main, 1, Main.getFollowHandler(main), 2);
				else if (Main.getReportListView(main).getVisibility() == View.VISIBLE && Main.getReportList(main).isEmpty())
					Main.startPageReload(main, 1, Main.getReportHandler(main), 2);
			}
			else
			{
				if (Main.getViewSwitcher(main).getDisplayedChild() == 1)
					Main.getViewSwitcher(main).setDisplayedChild(0);
			}
			break;
		}
		Main.selectTab(main, selectedPage);
	}
}
