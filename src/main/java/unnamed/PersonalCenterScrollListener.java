/*
 * Paging trigger for the diary list in PersonalCenter. When the scroll state changes and the
 * footer is the last visible row, it marks the list busy, shows the loading footer and asks
 * loadList for the next page. The list view's tag is load state shared with other code: only tag 1
 * starts a load, and this listener sets it to 2 so repeated scroll events don't stack requests.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.PersonalCenter;

public final class PersonalCenterScrollListener implements AbsListView.OnScrollListener {
	
	private PersonalCenter center;

	public PersonalCenterScrollListener(PersonalCenter center)
	{
		this.center = center;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (PersonalCenter.getDiaryItems(center).size() == 0)
			return;

		boolean scrolledToLastItem = false;
		try
		{
			// Any exception from the position lookup leaves scrolledToLastItem false, so no load
			// starts.
			if (view.getPositionForView(PersonalCenter.getDiaryFooterView(center)) == view.getLastVisiblePosition())
				scrolledToLastItem = true;
		}
		catch (Exception e)
		{
		}
		int loadTag = StringUtils.toInt(PersonalCenter.getDiaryListView(center).getTag());
		if (scrolledToLastItem && (loadTag == 1))
		{
			PersonalCenter.getDiaryListView(center).setTag(Integer.valueOf(2));
			PersonalCenter.getDiaryFooterMore(center).setText(R.string.load_ing);
			PersonalCenter.getDiaryFooterProgress(center).setVisibility(View.VISIBLE);

	        if (PersonalCenter.isDiaryHasMore(center))
	        {
	        	PersonalCenter.setDiaryPage(center, PersonalCenter.getDiaryPage(center) + 1);
	        	PersonalCenter.markDiaryNoMore(center, false);
	        }
	        
			PersonalCenter.loadList(
				center, 
				PersonalCenter.getHisId(center), 
				PersonalCenter.getCurrentTab(center), 
				PersonalCenter.getDiaryPage(center), 
				PersonalCenter.getDiaryHandler(center), 
				3);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

}
