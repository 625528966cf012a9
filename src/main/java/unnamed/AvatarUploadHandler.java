/*
 * Turns the upload thread's result message into UI on the handler's thread. It always dismisses
 * the progress dialog first. On code 1 with a successful ImageResult it opens the question upload
 * screen with the image URL, suite id and scores, then destroys the dialog's activity. Negative
 * codes show toasts, and any other code does nothing more.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.R;
import com.tallania.exam.ImgUploadDialog;

public final class AvatarUploadHandler  extends Handler
{
	private ImgUploadDialog dialog;
	public AvatarUploadHandler(ImgUploadDialog dialog)
	{
		this.dialog=dialog;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		if (ImgUploadDialog.getProgressDialog(this.dialog) != null) ImgUploadDialog.getProgressDialog(this.dialog).dismiss();

		// Code 1 also needs msg.obj; a result whose own code is not 1 is ignored.
		if (msg.what == 1 && msg.obj != null)
		{
			ImageResult res = (ImageResult)msg.obj;
			if (res.getCode() == 1)
			{					
				String url=res.getUrl();
				ActivityLauncher.openQuestionsUpload(dialog,true,url,ImgUploadDialog.getSuiteId(dialog),ImgUploadDialog.getScores(dialog));
				ImgUploadDialog.destroyActivity(dialog);
			}
		}
		else if( msg.what == -1){//服务器没有收到数据
        	ActivityLauncher.showToastAt(this.dialog,"服务器没有接收数据", true, 0, -80,0);       	
        }else if( msg.what == -2){//服务器繁忙
        	ActivityLauncher.showToastAt(this.dialog,"服务器繁忙", true, 0, -80,0);             	
        }else if( msg.what == -3 && msg.obj!=null){//生成报告失败 
        	ActivityLauncher.showToastAt(this.dialog,"生成报告失败", true, 0, -80,0);
        	//显示详细错误信息
        	((AppException)msg.obj).showErrorToast(dialog);
        }else if(msg.what == -4){
        	// Code -4 is the upload thread's signal that there was no network.
        	ActivityLauncher.showToastRes(this.dialog,R.string.network_not_connected);
        }
	}
}
