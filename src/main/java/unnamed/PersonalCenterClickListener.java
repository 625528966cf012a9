/*
 * Reloads page 1 of the list that the personal center's tab cursor selects, always with load type
 * 2 and the id from getHisId. Cursor 0 reloads the current tab through loadList. Its results go to
 * the diary handler when the current tab is 2 and to the post handler otherwise. Cursors 1 and 2
 * reload the follow and fans pages with their own handlers. Any other cursor value does nothing.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.PersonalCenter;

/**
 * The Class PersonalCenterClickListener.
 */
public final class PersonalCenterClickListener implements View.OnClickListener {

	/** The personal center. */
	private PersonalCenter personalCenter;

	/**
	 * Instantiates a new personal center click listener.
	 * 
	 * @param personalCenter
	 *            the personal center
	 */
	public PersonalCenterClickListener(PersonalCenter personalCenter) {
		this.personalCenter = personalCenter;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		if (PersonalCenter.getTabCursor(personalCenter) == 0) {
			// Both branches pass the current tab to loadList, so they differ only in which handler
			// receives the result.
			if (PersonalCenter.getCurrentTab(personalCenter) == 2) {
				PersonalCenter.loadList(personalCenter, PersonalCenter.getHisId(personalCenter),
						PersonalCenter.getCurrentTab(personalCenter), 1,
						PersonalCenter.getDiaryHandler(personalCenter), 2);
			} else {
				PersonalCenter.loadList(personalCenter, PersonalCenter.getHisId(personalCenter),
						PersonalCenter.getCurrentTab(personalCenter), 1,
						PersonalCenter.getPostHandler(personalCenter), 2);
			}
		} else if (PersonalCenter.getTabCursor(personalCenter) == 1) {
			// Cursor 1 reloads the follow list.
			PersonalCenter.loadFollowPage(personalCenter, PersonalCenter.getHisId(personalCenter), 1,
					PersonalCenter.getFollowHandler(personalCenter), 2);
		} else if (PersonalCenter.getTabCursor(personalCenter) == 2) {
			// Cursor 2 reloads the fans list.
			PersonalCenter.loadFansPage(personalCenter, PersonalCenter.getHisId(personalCenter), 1,
					PersonalCenter.getFansHandler(personalCenter), 2);
		}
	}
}
