package unnamed;

import android.view.View;

import com.tallania.ui.MessageDetail;

/**
 * Click listener that forwards every click to MessageDetail.sendReply for its detail.
 */
public final class MessageDetailSendClickListener implements View.OnClickListener {
	
	private MessageDetail detail;

	public MessageDetailSendClickListener(MessageDetail detail)
	{
		this.detail = detail;
	}
	
	public final void onClick(View view)
	{
		MessageDetail.sendReply(detail);
	}

}
