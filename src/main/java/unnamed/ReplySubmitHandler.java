/*
 * Applies ReplySubmitThread's result to the reply dialog on the handler's thread. Failures switch
 * the view back and show the close button again, undoing what ReplyDialogSubmitListener did before
 * starting the thread. A what of -1 then shows the exception's toast, and other failure codes show
 * a confirm dialog with the message for that code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.app.AppContext;
import com.tallania.ui.ReplyDialog;

final class ReplySubmitHandler extends Handler {
	
	private ReplyDialogSubmitListener owner;

	ReplySubmitHandler(ReplyDialogSubmitListener owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg)
	{
		// Success returns the tid to the caller with RESULT_OK.
		if (msg.what == 1)
		{
			Intent intent = new Intent();
            intent.putExtra("reply_tid", ReplyDialog.getTid(this.owner.dialog));
            this.owner.dialog.setResult(Activity.RESULT_OK, intent);
            this.owner.dialog.finish();
		}
		else if (msg.what == -1)
		{
			ReplyDialog.getViewSwitcher(this.owner.dialog).showPrevious();
			ReplyDialog.getCloseButton(this.owner.dialog).setVisibility(View.VISIBLE);
			((AppException)msg.obj).showErrorToast(this.owner.dialog);
		}
		else
		{
			ReplyDialog.getViewSwitcher(this.owner.dialog).showPrevious();
			ReplyDialog.getCloseButton(this.owner.dialog).setVisibility(View.VISIBLE);
			boolean isLoginAgain = false;
			// Codes -2 to -5 log the user out and turn the dialog into a login-again prompt; -14,
			// sent when offline, shows a plain message instead.
			if ((msg.what == -3) || (msg.what == -2) || (msg.what == -4) || (msg.what == -5))
			{
				isLoginAgain = true;
				((AppContext)this.owner.dialog.getApplication()).logout();
			}
			ActivityLauncher.showConfirmDialog(this.owner.dialog, ReplyDialog.getReplyErrorMessage(this.owner.dialog, msg.what), isLoginAgain);
		}
	}

}
