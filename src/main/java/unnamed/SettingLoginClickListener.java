/*
 * Click listener that opens the personal center for the logged-in user's uid, or the login screen
 * when no user is logged in.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Setting;

public final class SettingLoginClickListener implements View.OnClickListener {
	
	private Setting setting;

	public SettingLoginClickListener(Setting setting)
	{
		this.setting = setting;
	}
	
	public final void onClick(View v)
	{
		if (Setting.getAppContext(setting).isLoggedIn())
			ActivityLauncher.openPersonalCenter(setting, Setting.getAppContext(setting).getUid());			
		else
			ActivityLauncher.openLogin(setting);	
	}

}
