package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.tallania.ui.Main;

public final class SearchKeyListener implements View.OnKeyListener {
	private Main mainActivity;

	public SearchKeyListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Enter and Search keys run the same query as the search button, once: on the key's down.
		if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Main.getSearchEdit(mainActivity).clearFocus();
			Main.setSearchKeyword(mainActivity, Main.getSearchEdit(mainActivity).getText().toString());
			if (StringUtils.isEmpty(Main.getSearchKeyword(mainActivity))) {
				ActivityLauncher.showToast(mainActivity, "请输入搜索内容");
			} else {
				Main.setSearchingState(mainActivity, 1);
				Main.startMoreTask(mainActivity, Main.getSchoolTab(mainActivity), 1, Main.getSchoolHandler(mainActivity), 1);
				// Only a started search consumes the key; empty input, a key's up and other keys
				// return false, so the view still handles them.
				return true;
			}
		}
		return false;
	}
}
