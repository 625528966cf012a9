/*
 * On send, opens the login dialog and stops if the user is not logged in. Otherwise it hides the
 * keyboard and opens the contact picker for a result; the post itself is not sent here.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.MessagePub;

public final class SendButtonListener implements android.view.View.OnClickListener
{

	private MessagePub messagePub;
	
	public SendButtonListener(MessagePub messagePub)
	{
		this.messagePub = messagePub;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(!MessagePub.getAppContext(messagePub).isLoggedIn())
		{
			ActivityLauncher.openLoginDialog(messagePub);
			return;
		}
		
		MessagePub.getInputMethodManager(messagePub).hideSoftInputFromWindow(MessagePub.getEditText(messagePub).getWindowToken(), 0);
		
		ActivityLauncher.openContactForResult(messagePub);
	}
}
