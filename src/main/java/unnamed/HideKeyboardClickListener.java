/*
 * Hides the soft keyboard when the attached view is clicked, using the clicked view's window token
 * rather than the edit text's.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.MessagePub;

/**
 * 隐藏软键盘事件处理器。
 * 
 *
 */
public final class HideKeyboardClickListener implements android.view.View.OnClickListener
{

	private MessagePub messagePub;
	
	public HideKeyboardClickListener(MessagePub messagePub)
	{
		this.messagePub = messagePub;
	}
	
	@Override
	public final void onClick(View v)
	{
		MessagePub.getInputMethodManager(messagePub).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
}
