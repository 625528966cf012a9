/*
 * Posts the reply in the background, using the uid, author, tid, post id and content that
 * ReplyDialogSubmitListener stored on the dialog. It sends one Message with the result code as
 * what. Being offline gives -14 without making a request, and an AppException gives -1 with the
 * exception in obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.ReplyDialog;

final class ReplySubmitThread extends Thread {

	private ReplyDialogSubmitListener owner;

	private final Handler handler;
	private final AppContext application;

	ReplySubmitThread(ReplyDialogSubmitListener owner, AppContext application, Handler handler) {
		this.owner = owner;
		this.application = application;
		this.handler = handler;
	}

	public final void run()
	{
		Message msg = new Message();
		try
		{
			if (this.application.isNetworkConnected())
				msg.what = this.application.postReply(
					ReplyDialog.getPendingUid(this.owner.dialog), 
					ReplyDialog.getPendingAuthor(this.owner.dialog), 
					ReplyDialog.getTid(this.owner.dialog), 
					ReplyDialog.getPosId(this.owner.dialog),
					ReplyDialog.getPendingContent(this.owner.dialog)).getResultCode();
			else
				msg.what = -14;
		}
		catch (AppException e)
		{
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		this.handler.sendMessage(msg);
	}

}
