/*
 * Relays scroll events to the store list view. When the scroll state changes, the store list is
 * non-empty and its footer is the last visible row, it begins loading the next page. The view's
 * tag must be 1 for that; it is set to 2 at once so later events cannot start another load until
 * it is 1 again.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.Main;

public final class ReplyListScrollListener implements AbsListView.OnScrollListener
{
	private Main	main;

	public ReplyListScrollListener(Main main)
	{
		this.main = main;
	}

	public final void onScroll(AbsListView view, int fItem, int vCount, int tCount)
	{
		Main.getStoreListView(main).onScroll(view, fItem, vCount, tCount);
	}

	public final void onScrollStateChanged(AbsListView view, int state)
	{
		Main.getStoreListView(main).onScrollStateChanged(view, state);
		if (Main.getStoreList(main).size() != 0)
		{
			boolean atEnd = false;
			try
			{
				atEnd = view.getPositionForView(Main.getStoreFooter(main)) == view.getLastVisiblePosition();
			}
			catch (Exception ex)
			{
				// treated as not at the end of the list
			}
			int pState = StringUtils.toInt(Main.getStoreListView(main).getTag());
			if (atEnd && pState == 1)
			{
				Main.getStoreListView(main).setTag(2);
				Main.getStoreMoreText(main).setText(R.string.load_ing);
				Main.getStoreFooterProgress(main).setVisibility(View.VISIBLE);
				if (Main.isStoreLoaded(main))
				{
					// Increments the shared page counter only when the prior page is loaded: page
					// 3 with the flag set requests page 4 and clears it; with the flag clear, page
					// 3 again.
					Main.setPage(main, Main.getPage(main) + 1);
					Main.setStoreLoaded(main, false);
				}
				Main.startPageLoad(main, Main.getPage(main), Main.getStoreHandler(main), 3);
			}
		}
	}

}
