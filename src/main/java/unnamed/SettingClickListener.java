/*
 * Click listener that opens the about screen through ActivityLauncher.openAbout, with Setting as
 * the starting context.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Setting;

public final class SettingClickListener implements View.OnClickListener {
	
	private Setting setting;

	public SettingClickListener(Setting setting)
	{
		this.setting = setting;
	}
	
	public final void onClick(View view)
	{
		ActivityLauncher.openAbout(setting);
	}

}
