/*
 * Sends an uploaded image path as the user's new avatar in the background, using the uid and
 * username from Setting's app context. It posts the code in arg1, the field SettingAvatarHandler
 * reads.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.Setting;

public final class SettingFaceLoadThread extends Thread {
	
	private Setting setting;

	private final Handler handler;	
	private final String url;

	public SettingFaceLoadThread(Setting setting, String path, Handler handler)
	{
		this.setting = setting;
		this.handler = handler;
		this.url = path;
	}
	
	@Override
	public final void run()
	{
		Message msg = new Message();
		try
		{
			ImageResult result = ((AppContext)setting.getApplication()).uploadAvatar(
				Setting.getAppContext(setting).getUid(),
				Setting.getAppContext(setting).getUsername(),
				this.url);
			// A null result leaves arg1 at its default 0, so the handler treats it as a failure.
			if (result != null)
			{
				msg.obj = result;
				msg.arg1 = result.getCode();
			}
		}
		catch (AppException e)
		{
			msg.arg1 = -1;
			e.printStackTrace();
		}
		this.handler.sendMessage(msg);
	}

}
