/*
 * Submits the message. It hides the keyboard, converts the editor's emoji spans back to text and
 * stores that as the message. Empty text is rejected with a toast, login is required, and
 * otherwise sendPost starts.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.MessagePub;

/**
 * 提交留言事件处理器。
 * 
 */
public final class SubmitMessageClickListener implements android.view.View.OnClickListener
{

	private MessagePub messagePub;
	
	public SubmitMessageClickListener(MessagePub messagePub)
	{
		this.messagePub = messagePub;
	}
	
	@Override
	public final void onClick(View v)
	{
		MessagePub.getInputMethodManager(messagePub).hideSoftInputFromWindow(v.getWindowToken(), 0);
		MessagePub.setMessageText(messagePub, EmojiManager.emojiSpansToText(MessagePub.getEditText(messagePub).getEditableText()));
		// Checks the stored, converted message rather than the raw editable text.
		if(StringUtils.isEmpty(MessagePub.getMessage(messagePub)))
		{
			ActivityLauncher.showToast(v.getContext(), "请输入留言内容");
		}
		else if(!MessagePub.getAppContext(messagePub).isLoggedIn())
		{
			ActivityLauncher.openLoginDialog(messagePub);
		}
		else
		{//提交帖子
			MessagePub.sendPost(messagePub);
		}
	}
}
