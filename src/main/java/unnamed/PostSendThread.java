/*
 * Publishes the editor's post from a background thread. With the network available, it polls every
 * 500 ms while the upload executor has queued tasks and an upload is in progress. It then calls
 * publishPost with the editor's title, subject, message, uploaded image map and catalog. Codes
 * sent to the handler are -14 for no network, -11 for an upload timeout, -1 for AppException and
 * -8 for interruption.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.MessagePub;

/**
 * 发布帖子任务。
 * 
 * 启动此任务之前，需要确保title、subject、message、uploadedImages、catalog等字段数据填写正确，以便上传到服务器
 * 
 */
public final class PostSendThread extends Thread
{

	/**
	 * 所属消息发布器，启动此任务之前，正确设置相关发布器参数。
	 */
	private MessagePub messagePub;
	
	/**
	 * 消息处理器，用于任务执行完毕后通知主线程更新到UI。
	 */
	final private Handler handler;
	
	/**
	 * 实例化发布帖子任务。
	 * 
	 * @param messagePub 所属消息发布器对象
	 * @param handler 消息处理器
	 */
	public PostSendThread(MessagePub messagePub, Handler handler)
	{
		super();
		this.messagePub = messagePub;
		this.handler = handler;
	}
	
	@Override
	public final void run()
	{
		Message msg = new Message();
		try
		{
			//检查网络状态
			if(MessagePub.getAppContext(messagePub).isNetworkAvailable()){
				//如果上传队列不为空，等待上传完毕，最多检查30次
				int sleep=0;
				// The wait stops as soon as the queue is empty or the uploading flag is clear, so
				// queued tasks with no upload running do not delay posting.
				while(MessagePub.getUploadExecutor(messagePub).getQueue().size()!=0&&MessagePub.isUploading(messagePub)){
					// 每500毫秒，检查一次
					sleep(500);
					sleep++;
					// 如果超时还没传完，就不继续了
					if (sleep>30)
						break;
				}
				// After 31 waits of 500 ms, about 15.5 seconds, the post is dropped with -11
				// rather than sent without the images.
				if(sleep>30){
					msg.what=-11;
				}else{
					//发布帖子
					ThreadPostResult post= MessagePub.getAppContext(messagePub).publishPost(MessagePub.getTitle(messagePub), MessagePub.getSubject(messagePub), MessagePub.getMessage(messagePub), MessagePub.getUploadedImages(messagePub), MessagePub.getCatalog(messagePub));
					// The returned result code becomes what, so 1 means success to
					// PostResultHandler.
					msg.what=post.getResultCode();
					msg.obj=post;
				}
			}else{
				msg.what=-14;
			}
			
		}catch (AppException e)
		{
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		catch (InterruptedException e) {
			e.printStackTrace();
			msg.what = -8;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
	
}
