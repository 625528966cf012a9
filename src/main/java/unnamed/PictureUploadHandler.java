/*
 * Receives the result of one PictureUploadThread for a single local file. It clears the uploading
 * flag and, on code 1, records the returned URL against the local path. On codes -1 and -4 it puts
 * the file back into the pending map, with a network toast for -4.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.R;
import com.tallania.ui.MessagePub;

import java.io.File;

/**
 * 图片上传处理器。
 * 
 */
public final class PictureUploadHandler extends Handler
{

	/**
	 * Key under which this file's URL or its pending entry is stored.
	 */
	private final String tempPath;
	
	private final File tempFile;
	
	private MessagePub messagePub;
	
	public PictureUploadHandler(MessagePub messagePub, String tempPath, File tempFile)
	{
		super();
		this.messagePub = messagePub;
		this.tempPath = tempPath;
		this.tempFile = tempFile;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		MessagePub.setUploading(messagePub, false);
		// Codes other than 1, -1 and -4 leave the file in neither map.
		if(msg.what == 1 && msg.obj != null)
		{
			ImageResult imageResult = (ImageResult)msg.obj;
			if(imageResult.getCode() == 1)
			{
				System.out.println("temPath===" + tempPath + ",picture====" + imageResult.getUrl());
				MessagePub.getUploadedImages(messagePub).put(tempPath, imageResult.getUrl());
			}
		}
		else if (msg.what==-1){
			MessagePub.getPendingFiles(messagePub).put(tempPath, tempFile);
		}
		else if (msg.what==-4){
			MessagePub.getPendingFiles(messagePub).put(tempPath, tempFile);
			ActivityLauncher.showToastRes(messagePub, R.string.network_not_connected);
		}
	}
	
}
