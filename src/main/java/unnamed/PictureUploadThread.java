/*
 * Uploads one file through AppContext on a background thread and reports to the handler. It sends
 * the image result's code and object when the network is available, -4 with no object when it is
 * not, and -1 with the exception on AppException.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.MessagePub;

import java.io.File;

/**
 * 上传单张图片任务。
 * 
 */
public final class PictureUploadThread extends Thread
{

	/**
	 * 要上传的文件。
	 */
	final private File file;
	
	/**
	 * 所属消息发布器，启动此任务之前，正确设置相关发布器参数。
	 */
	private MessagePub messagePub;
	
	/**
	 * 消息处理器，用于任务执行完毕后通知主线程更新到UI。
	 */
	final private android.os.Handler handler;
	
	/**
	 * 实例化图片上传异步任务。
	 * 
	 * @param messagePub 所属消息发布器对象
	 * @param file 要上传的文件。
	 * @param handler 消息处理器
	 */
	public PictureUploadThread(MessagePub messagePub, File file, Handler handler)
	{
		super();
		this.messagePub = messagePub;
		this.file = file;
		this.handler = handler;
	}
	
	@Override
	public final void run()
	{
		Message msg = new Message();
		try
		{
			// The network is checked once, before the upload starts.
			if(((AppContext)messagePub.getApplication()).isNetworkAvailable()){
				ImageResult imageResult = ((AppContext)messagePub.getApplication()).uploadImage(file);
				// msg.what mirrors the result code, so PictureUploadHandler's check for what 1
				// matches a successful upload.
				msg.what = imageResult.getCode();
				msg.obj = imageResult;
			}else{
				msg.what=-4;
			}
			
		}
		catch (AppException e)
		{
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
	
}
