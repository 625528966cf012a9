/*
 * Handles a click on one of Main's three school tabs. It disables the button given at construction
 * and enables the other two, then stores schoolIndex as Main's school tab. When no keyword is
 * stored, it sets a search hint for that tab. Finally it reads the search box and starts a page-1
 * task.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tallania.app.R;
import com.tallania.ui.Main;

public final class SchoolTabListener implements View.OnClickListener {
	private Main mainActivity;
	private final Button selectedButton;
	private final int schoolIndex;
	
	public SchoolTabListener(Main activity, Button button, int schoolIndex) {
		this.mainActivity = activity;
		this.selectedButton = button;
		this.schoolIndex = schoolIndex;
	}

	@Override
	public final void onClick(View view) {
		// The choice follows selectedButton, not the clicked view; a button matching none of the
		// three leaves all of them enabled.
		if (selectedButton == Main.getSchoolButton1(mainActivity))
			Main.getSchoolButton1(mainActivity).setEnabled(false);
		else
			Main.getSchoolButton1(mainActivity).setEnabled(true);
		if (selectedButton == Main.getSchoolButton2(mainActivity))
			Main.getSchoolButton2(mainActivity).setEnabled(false);
		else
			Main.getSchoolButton2(mainActivity).setEnabled(true);
		if (selectedButton == Main.getSchoolButton3(mainActivity))
			Main.getSchoolButton3(mainActivity).setEnabled(false);
		else
			Main.getSchoolButton3(mainActivity).setEnabled(true);
		
		// The school tab is stored before any fetch, so both fetches below use this schoolIndex.
		Main.setSchoolTab(mainActivity, schoolIndex);
		// Checks the stored keyword, before it is read again from the edit below.
		if (StringUtils.isEmpty(Main.getSearchKeyword(mainActivity))) {
			String searchHint = mainActivity.getResources().getString(R.string.searchHint);
			// Index 2 takes frame_title_school_1 and index 1 takes frame_title_school_2, while
			// index 3 takes frame_title_school_3. Any other index leaves the hint unchanged.
			if (schoolIndex == 2)
				Main.getSearchEdit(mainActivity).setHint(String.format(searchHint, mainActivity.getResources().getString(R.string.frame_title_school_1)));
			else if (schoolIndex == 1)
				Main.getSearchEdit(mainActivity).setHint(String.format(searchHint, mainActivity.getResources().getString(R.string.frame_title_school_2)));
			else if (schoolIndex == 3)
				Main.getSearchEdit(mainActivity).setHint(String.format(searchHint, mainActivity.getResources().getString(R.string.frame_title_school_3)));
		}
		Main.getSearchEdit(mainActivity).clearFocus();
		// The search keyword is refreshed from the edit. Empty text fetches page 1 with 4 as the
		// last argument; non-empty text with 1.
		Main.setSearchKeyword(mainActivity, Main.getSearchEdit(mainActivity).getText().toString());
		if (StringUtils.isEmpty(Main.getSearchKeyword(mainActivity)))
			Main.startMoreTask(mainActivity, Main.getSchoolTab(mainActivity), 1, Main.getSchoolHandler(mainActivity), 4);
		else
			Main.startMoreTask(mainActivity, Main.getSchoolTab(mainActivity), 1, Main.getSchoolHandler(mainActivity), 1);
	}
}
