/*
 * Uploads the chosen avatar in the background and reports the outcome through a single Message to
 * the handler. It decodes a 200 by 200 thumbnail of the photo file into the dialog's bitmap and
 * uploads the file if the network is up. After a successful upload it caches the bitmap as a
 * quality-100 JPEG in app-private storage, under a name taken from the returned URL. If no bitmap
 * is available, nothing is sent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.exam.ImgUploadDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AvatarUploadThread  extends Thread
{	
	private ImgUploadDialog dialog;
	private final Handler handler;
		
	public AvatarUploadThread(ImgUploadDialog dialog,Handler handler)
	{
		this.dialog=dialog;
		this.handler=handler;
	}
	
	@Override
	public final void run()
	{
		// The thumbnail is decoded only when a path is set and the file exists; otherwise whatever
		// bitmap the dialog already holds decides the check below.
		if (!StringUtils.isEmpty(ImgUploadDialog.getPhotoPath(this.dialog)))
		{
			if (ImgUploadDialog.getPhotoFile(this.dialog).exists())
				ImgUploadDialog.setPhotoBitmap(this.dialog,BitmapFiles.decodeThumbnail(ImgUploadDialog.getPhotoPath(this.dialog), 200, 200));
		}
		if (ImgUploadDialog.getPhotoBitmap(this.dialog) != null) {
			Message msg = new Message();
			try {
				if (((AppContext) this.dialog
						.getApplication()).isNetworkConnected()) {
					// The file itself is sent, not the 200 by 200 thumbnail.
					ImageResult res = ((AppContext) this.dialog
							.getApplication())
							.uploadImage(ImgUploadDialog.getPhotoFile(this.dialog));
					// The server code becomes msg.what, so 1 means success to the handler; it is set
					// before the cache write, so that a failed write keeps the upload.
					if (res != null) {
						msg.what = res.getCode();
						msg.obj = res;
					}
					if (res != null && res.getCode() == 1) {
						String tmpName = BitmapFiles.getFileName(res
								.getUrl());
						//缓存上传文件
						Context ctx = this.dialog;
						Bitmap bmp = ImgUploadDialog.getPhotoBitmap(this.dialog);
						if (bmp != null && tmpName != null && ctx != null) {
							FileOutputStream fos = ctx.openFileOutput(tmpName,
									Context.MODE_PRIVATE);// 私有属性
							// The stream is closed in finally, so a failing compress or write does
							// not leave it open; the IOException then goes to the catch below.
							try {
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
								byte[] bytes = baos.toByteArray();
								fos.write(bytes);
							} finally {
								fos.close();
							}
						}
					}
				} else {
					msg.what = -4;
				}
			} catch (AppException e) {
				e.printStackTrace();
				msg.what = -3;
				msg.obj = e;
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If the upload returned null, what stays 0, and the handler only closes the progress
			// dialog.
			handler.sendMessage(msg);
		}
	}
}
