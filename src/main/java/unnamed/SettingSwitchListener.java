/*
 * Click listener that asks the shared UpdateChecker to check for an app update from the Setting
 * screen, passing true.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Setting;

public final class SettingSwitchListener implements View.OnClickListener {
	
	private Setting setting;

	public SettingSwitchListener(Setting setting)
	{
		this.setting = setting;
	}
	
	public final void onClick(View v)
	{
		UpdateChecker.getInstance().checkAppUpdate(setting, true);
	}

}
