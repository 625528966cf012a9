/*
 * Sets up the files for a new avatar when the user picks an image source in a dialog. If external
 * storage is mounted, it makes sure the photo directory exists and builds two file names that
 * share one time stamp. It then stores the crop path, crop file, camera URI and crop URI on the
 * dialog, and only after that starts image picking or the camera. When storage is not mounted it
 * shows a toast and sets none of that state.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.tallania.exam.ImgUploadDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AvatarSourceListener  implements DialogInterface.OnClickListener
{
	private ImgUploadDialog dialog;
	public AvatarSourceListener(ImgUploadDialog dialog)
	{
		this.dialog=dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// The check accepts only the read-write mounted state, so a card that is missing,
		// read-only or unmounted takes the toast branch.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))
		{
			File dir = new File(ImgUploadDialog.getPhotoDir());
			if (!dir.exists())
				dir.mkdirs();
			// Both names share one stamp at second resolution, so the raw camera shot and its
			// cropped copy pair up; two taps within the same second reuse the same names.
			String timesuff = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			String photoFileName = "star_" + timesuff + ".jpg";
			String cropFileName = "star_crop_" + timesuff + ".jpg";
			// The crop path is set first because the photo file and the crop URI below are built
			// by reading it back from the dialog.
			ImgUploadDialog.setPhotoPath(dialog,ImgUploadDialog.getPhotoDir() + cropFileName);
			ImgUploadDialog.setPhotoFile(dialog,new File(ImgUploadDialog.getPhotoPath(this.dialog)));
			ImgUploadDialog.setCameraUri(dialog,Uri.fromFile(new File(ImgUploadDialog.getPhotoDir(),
					photoFileName)));
			ImgUploadDialog.setCropUri(dialog,Uri.fromFile(ImgUploadDialog.getPhotoFile(this.dialog)));
			// which is the index of the tapped item: 0 starts image picking with the crop URI, 1
			// starts the camera with the camera URI, and any other index only leaves the state
			// set.
			if (which == 0)
				ImgUploadDialog.startPickImage(this.dialog,ImgUploadDialog.getCropUri(this.dialog));
			else if (which == 1)
				ImgUploadDialog.startCamera(this.dialog,ImgUploadDialog.getCameraUri(this.dialog));			
		}
		else ActivityLauncher.showToastAt(this.dialog,"无法保存上传的头像，请检查SD卡是否挂载", true, 0, -80,0);
	}
}
