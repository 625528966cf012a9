/*
 * Receives RegisterUploadThread's result on the handler's thread, first dismissing the upload
 * dialog if one exists. A what of 1 whose result code is 1 shows the portrait bitmap and stores
 * the url as the pending name that RegisterSubmitListener requires. Codes -1 to -4 show toasts,
 * and -3 also shows the exception's toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.R;
import com.tallania.ui.Register;

public final class RegisterUploadHandler extends Handler {
	
	private Register register;

	public RegisterUploadHandler(Register register)
	{
		this.register = register;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (Register.getUploadDialog(register) != null)
			Register.getUploadDialog(register).dismiss();
		
		if (msg.what == 1 && msg.obj != null)
		{
			ImageResult result = (ImageResult)msg.obj;
			if (result.getCode() == 1)
			{
				Register.getPhotoImage(register).setImageBitmap(Register.getPortraitBitmap(register));		
				Register.setPendingName(register, result.getUrl());
			}		
		}
		else if (msg.what == -1)
			ActivityLauncher.showToastAt(register, "服务器没有接收数据", true, 0, -80, 0);
		else if (msg.what == -2)
			ActivityLauncher.showToastAt(register, "服务器繁忙", true, 0, -80, 0);
		else if (msg.what == -3 && msg.obj != null) 
		{
			ActivityLauncher.showToastAt(register, "上传图片失败", true, 0, -80, 0);
			((AppException)msg.obj).showErrorToast(register);
		}
		else if (msg.what == -4)
		{
			ActivityLauncher.showToastRes(register, R.string.network_not_connected);
		}
	}

}
