/*
 * Applies SettingFaceLoadThread's result, keyed on arg1. A value of 1 shows the portrait bitmap
 * and saves the url as the user.face property and as the face url. Any other value, including 0
 * when the result was null, shows an error toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Setting;

public final class SettingAvatarHandler extends Handler {
	
	private Setting setting;

	public SettingAvatarHandler(Setting setting)
	{
		this.setting = setting;
	}
	
	public final void handleMessage(Message msg)
	{
		if (msg.arg1 == 1)
		{
			ImageResult result = (ImageResult)msg.obj;
			Setting.getHeadLogo(setting).setImageBitmap(Setting.getPortraitBitmap(setting));
			Setting.getAppContext(setting).setProperty("user.face", result.getUrl());
			Setting.getAppContext(setting).setFaceUrl(result.getUrl());
		}
		else
			ActivityLauncher.showToast(setting, "erorCode=" + msg);
	}

}
