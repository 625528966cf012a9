/*
 * Handles the outcome of PostSendThread. It closes the progress dialog and re-enables the send
 * button. On code 1 it opens Main with the post result and catalog and finishes the editor; other
 * codes show a toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tallania.app.R;
import com.tallania.ui.Main;
import com.tallania.ui.MessagePub;

/**
 * 发布帖子结果处理器。
 * 
 */
public final class PostResultHandler extends Handler
{

	private MessagePub messagePub;
	
	public PostResultHandler(MessagePub messagePub)
	{
		super();
		this.messagePub = messagePub;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if(MessagePub.getProgressDialog(messagePub) != null)
			MessagePub.getProgressDialog(messagePub).dismiss();
		MessagePub.getSendButton(messagePub).setEnabled(true);
		if(msg.what == 1)
		{
			ThreadPostResult post = (ThreadPostResult)msg.obj;
			
			Intent intent = new Intent(messagePub, Main.class);
			// The extras carry a flag, the editor's catalog and the ThreadPostResult, which
			// putSerializable requires to be Serializable.
			intent.putExtra("messagepub.tag", true);
			intent.putExtra("messagepub.catalog", MessagePub.getCatalog(messagePub));
			Bundle bundle = new Bundle();
			bundle.putSerializable("messagepub.post", post);
			intent.putExtras(bundle);
			messagePub.startActivity(intent);
			messagePub.finish();
		}
		else if(msg.what == -14)
		{
			ActivityLauncher.showToastRes(messagePub, R.string.network_not_connected);
		}
		else if(msg.what == -1)
		{
			((AppException) msg.obj).showErrorToast(messagePub);
		}
		else if(msg.what == -11){
			// -11 is the code PostSendThread sends when image uploads do not finish in time.
			ActivityLauncher.showToastRes(messagePub, R.string.msg_opt_post_network_busy);
		}
		else
		{
			// Any other code, including -8 for an interrupted wait, gets its text from
			// getErrorMessage.
			ActivityLauncher.showToast(messagePub, MessagePub.getErrorMessage(messagePub, msg.what));
		}
	}
	
}
