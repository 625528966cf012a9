package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Setting;

/**
 * Setting's avatar upload: decodes the cropped portrait at 200 by 200 and uploads it. The server
 * code becomes what (1 with the ImageResult), -3 carries the AppException and -4 means no network.
 * Without a bitmap no message is sent.
 */
public final class SettingUploadTask extends Thread {

	private Setting setting;

	private final Handler handler;

	public SettingUploadTask(Setting setting, Handler handler) {
		this.setting = setting;
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (!StringUtils.isEmpty(Setting.getImagePath(setting)) && Setting.getPortraitFile(setting).exists())
			Setting.setPortraitBitmap(setting, BitmapFiles.decodeThumbnail(Setting.getImagePath(setting), 200, 200));

		if (Setting.getPortraitBitmap(setting) != null) {
			Message msg = new Message();
			try {
				if (Setting.getAppContext(setting).isNetworkConnected()) {
					ImageResult result = Setting.getAppContext(setting).uploadImage(Setting.getPortraitFile(setting));
					msg.what = result.getCode();
					msg.obj = result;
				} else
					msg.what = -4;
			} catch (AppException e) {
				e.printStackTrace();
				msg.what = -3;
				msg.obj = e;
			}
			handler.sendMessage(msg);
		}
	}
}
