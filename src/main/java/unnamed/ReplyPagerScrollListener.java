/*
 * Sends scroll events on to the msg list view. On a scroll state change, if the msg list has
 * entries and its footer is the last visible row, it requests the next page. The list view's tag
 * must read 1; it is changed to 2 before the request so further events start nothing until it
 * reads 1 again.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.Main;

public final class ReplyPagerScrollListener implements AbsListView.OnScrollListener
{
	private Main	main;

	public ReplyPagerScrollListener(Main main)
	{
		this.main = main;
	}

	public final void onScroll(AbsListView view, int fItem, int vCount, int tCount)
	{
		Main.getMsgListView(main).onScroll(view, fItem, vCount, tCount);
	}

	public final void onScrollStateChanged(AbsListView view, int state)
	{
		Main.getMsgListView(main).onScrollStateChanged(view, state);
		if (!Main.getMsgList(main).isEmpty())
		{
			boolean atEnd = false;
			try
			{
				atEnd = view.getPositionForView(Main.getMsgFooter(main)) == view.getLastVisiblePosition();
			}
			catch (Exception ex)
			{
				// treated as not at the end of the list
			}
			int pState = StringUtils.toInt(Main.getMsgListView(main).getTag());
			if (atEnd && pState == 1)
			{
				Main.getMsgListView(main).setTag(2);
				Main.getMsgMoreText(main).setText(R.string.load_ing);
				Main.getMsgFooterProgress(main).setVisibility(View.VISIBLE);
				if (Main.isMsgLoaded(main))
				{
					// The page counter shared with the other lists grows only after a finished
					// load: page 2 with the flag set becomes 3 and the flag clears; when clear,
					// page 2 is fetched again.
					Main.setPage(main, Main.getPage(main) + 1);
					Main.setMsgLoaded(main, false);
				}
				Main.startCountTask(main, Main.getSelectedType(main), Main.getPage(main), Main.getMsgHandler(main), 3,
						Main.getRefreshMode(main));
			}
		}
	}
}
