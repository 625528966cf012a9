/*
 * Handles the portrait upload result on the Setting screen after dismissing the loading dialog. A
 * result with code 1 passes its url to uploadPortrait. Codes -1 to -4 show toasts, and -3 also
 * shows the exception's toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.R;
import com.tallania.ui.Setting;

public final class SettingUploadHandler extends Handler {
	
	private Setting setting;

	public SettingUploadHandler(Setting setting)
	{
		this.setting = setting;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (Setting.getLoadingDialog(setting) != null)
			Setting.getLoadingDialog(setting).dismiss();
		
		// Both what and the result's code must be 1; a what of 1 with a null obj matches no branch
		// and shows nothing.
		if (msg.what == 1 && msg.obj != null)
		{
			ImageResult result = (ImageResult)msg.obj;
			if (result.getCode() == 1)
			{
				Setting.uploadPortrait(setting, result.getUrl());
			}		
		}
		else if (msg.what == -1)
			ActivityLauncher.showToast(setting, "服务器没有接收数据");
		else if (msg.what == -2)
			ActivityLauncher.showToast(setting, "服务器繁忙");
		else if (msg.what == -3 && msg.obj != null) 
		{
			ActivityLauncher.showToast(setting, "上传图片失败");
			((AppException)msg.obj).showErrorToast(setting);
		}
		else if (msg.what == -4)
		{
			ActivityLauncher.showToastRes(setting, R.string.network_not_connected);
		}
	}

}
