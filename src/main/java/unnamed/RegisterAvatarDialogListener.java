/*
 * Handles the avatar source choice in the Register screen's dialog. With external storage mounted,
 * it creates the portrait directory, builds two timestamped file names, and stores the crop path,
 * file and both URIs on Register. It then picks an image for which 0 or captures one for which 1;
 * any other index only sets the fields. Without storage it shows a positioned toast and sets
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.tallania.ui.Register;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class RegisterAvatarDialogListener implements DialogInterface.OnClickListener {
	
	private Register register;

	public RegisterAvatarDialogListener(Register register)
	{
		this.register = register;
	}
	
	public final void onClick(DialogInterface dialog, int which) 
	{
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			File dir = new File(Register.getPortraitDir());
			if (!dir.exists()) 
			{
				dir.mkdirs();
			}
			
			// Both names share one timestamp, so a capture file and its crop file pair up, e.g.
			// star_T.jpg and star_crop_T.jpg.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String timestamp = formatter.format(new Date());
			String name = "star_" + timestamp + ".jpg";
			String cropName = "star_crop_" + timestamp + ".jpg";
			
			Register.setImagePath(register, Register.getPortraitDir() + cropName);
			Register.setPortraitFile(register, new File(Register.getImagePath(register)));

			Register.setCaptureUri(register, Uri.fromFile(new File(Register.getPortraitDir(), name)));
			Register.setCropUri(register, Uri.fromFile(Register.getPortraitFile(register)));
			if (which == 0) 
			{
				Register.pickImage(register, Register.getCropUri(register));
			} 
			else if (which == 1) 
			{
				Register.captureImage(register, Register.getCaptureUri(register));
			}
		}
		else 
		{
			ActivityLauncher.showToastAt(register, "无法保存上传的头像，请检查SD卡是否挂载", true, 0, -80, 0);
		}
	}

}
