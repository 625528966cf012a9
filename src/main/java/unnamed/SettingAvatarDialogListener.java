/*
 * Handles the avatar source choice for the Setting screen, with the same steps as the Register
 * version. With storage mounted it creates the portrait directory and builds capture and crop
 * names from one shared timestamp. It stores the crop path, file and both URIs on Setting, then
 * picks an image for which 0 or captures one for which 1. Without storage it shows a plain toast,
 * not a positioned one.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.tallania.ui.Setting;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SettingAvatarDialogListener implements DialogInterface.OnClickListener {
	
	private Setting setting;

	public SettingAvatarDialogListener(Setting setting)
	{
		this.setting = setting;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			File dir = new File(Setting.getPortraitDir());
			if (dir.exists() == false) 
			{
				dir.mkdirs();
			}
			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String timestamp = formatter.format(new Date());
			String name = "star_" + timestamp + ".jpg";
			String cropName = "star_crop_" + timestamp + ".jpg";
			
			Setting.setImagePath(setting, Setting.getPortraitDir() + cropName);
			Setting.setPortraitFile(setting, new File(Setting.getImagePath(setting)));

			Setting.setCaptureUri(setting, Uri.fromFile(new File(Setting.getPortraitDir(), name)));
			Setting.setCropUri(setting, Uri.fromFile(Setting.getPortraitFile(setting)));
			
			// Any other which value leaves the new paths and URIs set but starts nothing.
			if (which == 0) 
			{
				Setting.pickImage(setting, Setting.getCropUri(setting));
			} 
			else if (which == 1) 
			{
				Setting.captureImage(setting, Setting.getCaptureUri(setting));
			}
		}
		else 
		{
			ActivityLauncher.showToast(setting, "无法保存上传的头像，请检查SD卡是否挂载");
		}
	}

}
