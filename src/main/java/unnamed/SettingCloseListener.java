/*
 * Click listener that closes the Setting screen by calling finish on it, without saving anything
 * first.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Setting;

public final class SettingCloseListener implements View.OnClickListener {
	
	private Setting setting;

	public SettingCloseListener(Setting setting)
	{
		this.setting = setting;
	}
	
	public final void onClick(View view)
	{
		setting.finish();
	}

}
