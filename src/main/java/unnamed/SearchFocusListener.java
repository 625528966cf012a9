package unnamed;

import android.view.View;

import com.tallania.ui.Main;

/**
 * Focus handler that shows the soft keyboard for the view when it gains focus and hides it from
 * the view's window on losing focus.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
	private Main mainActivity;

	public SearchFocusListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			Main.getInputMethodManager(mainActivity).showSoftInput(view, 0);
		else
			Main.getInputMethodManager(mainActivity).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
