/*
 * Click handler for the reply dialog's send button. It reads the text, rejects empty input, adds a
 * reply-to prefix with the author, and opens login if nobody is logged in. Otherwise it records
 * the user's uid and name on ReplyDialog, swaps in the loading view and starts ReplySubmitThread,
 * whose result goes to ReplySubmitHandler.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import com.tallania.app.AppContext;
import com.tallania.ui.ReplyDialog;

public final class ReplyDialogSubmitListener implements View.OnClickListener {

	ReplyDialog dialog;

	public ReplyDialogSubmitListener(ReplyDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		ReplyDialog.setPendingContent(dialog, ReplyDialog.getContentEdit(dialog).getText().toString());
		if (StringUtils.isEmpty(ReplyDialog.getPendingContent(dialog)))
		{
			ActivityLauncher.showToast(v.getContext(), "请输入评论内容");
			return;
		}

		// The prefix is rebuilt from the edit text on each click, so a click after returning from
		// login does not add it twice.
		ReplyDialog.setPendingContent(dialog, "回复@" + ReplyDialog.getAuthor(dialog) + ": " + ReplyDialog.getPendingContent(dialog));
		AppContext ac = (AppContext)dialog.getApplication();
		if (ac.isLoggedIn() == false)
		{
			ActivityLauncher.openLogin(dialog);
			return;
		}

		// The uid is later sent as the first postReply argument.
		ReplyDialog.setPendingUid(dialog, ac.getUid());	
		ReplyDialog.setPendingAuthor(dialog, ac.getUsername());
		ReplyDialog.getCloseButton(dialog).setVisibility(View.GONE);	
		ReplyDialog.setLoadingAnim(dialog, (AnimationDrawable)ReplyDialog.getLoadingView(dialog).getBackground());
		ReplyDialog.getLoadingAnim(dialog).start();
		ReplyDialog.getViewSwitcher(dialog).showNext();

		Handler handler = new ReplySubmitHandler(this);
		new ReplySubmitThread(this, ac, handler).start();
	}

}
