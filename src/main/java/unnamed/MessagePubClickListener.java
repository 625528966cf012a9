/*
 * Click listener whose every click calls MessagePub.submit with the MessagePub passed to the
 * constructor.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.MessagePub;

public final class MessagePubClickListener implements View.OnClickListener {
	
	private MessagePub pub;

	public MessagePubClickListener(MessagePub pub)
	{
		this.pub = pub;
	}
	
	public final void onClick(View view)
	{
		MessagePub.submit(pub);
	}

}
