/*
 * Search button handler. It clears the edit's focus and stores its text as Main's keyword. Empty
 * text only shows a toast; otherwise it sets searching state 1 and starts a page-1 task for the
 * current school tab.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class SearchClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public SearchClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		Main.getSearchEdit(mainActivity).clearFocus();
		Main.setSearchKeyword(mainActivity, Main.getSearchEdit(mainActivity).getText().toString());
		if (StringUtils.isEmpty(Main.getSearchKeyword(mainActivity))) {
			ActivityLauncher.showToast(mainActivity, "请输入搜索地址");
		} else {
			Main.setSearchingState(mainActivity, 1);
			Main.startMoreTask(mainActivity, Main.getSchoolTab(mainActivity), 1, Main.getSchoolHandler(mainActivity), 1);
		}
	}
}
