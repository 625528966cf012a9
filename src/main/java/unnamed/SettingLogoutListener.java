/*
 * Logs out only when a user is logged in, then confirms with a toast, opens the main screen at
 * index 3 and finishes Setting; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Setting;

public final class SettingLogoutListener implements View.OnClickListener {
	
	private Setting setting;

	public SettingLogoutListener(Setting setting)
	{
		this.setting = setting;
	}
	
	public final void onClick(View v)
	{
		if (Setting.getAppContext(setting).isLoggedIn())
		{
			Setting.getAppContext(setting).logout();
			ActivityLauncher.showToast(setting, "退出成功！");
			ActivityLauncher.openMain(setting, 3);	
			setting.finish();
		}
	}

}
