/*
 * Decodes the cropped portrait into a 200 by 200 thumbnail, then uploads the file in the
 * background and posts the result to the handler. If the bitmap is still null after decoding, no
 * message is sent.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.Register;

public final class RegisterUploadThread extends Thread {
	
	private Register register;

	private final Handler handler;

	public RegisterUploadThread(Register register, Handler handler)
	{
		this.register = register;
		this.handler = handler;
	}
	
	public final void run()
	{
		if(!StringUtils.isEmpty(Register.getImagePath(register)) && Register.getPortraitFile(register).exists())
			Register.setPortraitBitmap(register, BitmapFiles.decodeThumbnail(Register.getImagePath(register), 200, 200));

		if (Register.getPortraitBitmap(register) != null)
		{
			Message msg = new Message();
			try
			{
				if (((AppContext)register.getApplication()).isNetworkConnected())
				{
					ImageResult result = ((AppContext)register.getApplication()).uploadImage(Register.getPortraitFile(register));
					// The server code becomes what directly, so the handler's 1, -1 and -2
					// branches read server codes, while -3 and -4 are set here.
					msg.what = result.getCode();
					msg.obj = result;
				}
				else
					msg.what = -4;
			}
			catch (AppException e)
			{
				e.printStackTrace();
				msg.what = -3;
				msg.obj = e;
			}
			handler.sendMessage(msg);
		}
	}

}
