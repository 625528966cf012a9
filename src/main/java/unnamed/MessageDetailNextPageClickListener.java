package unnamed;

import android.view.View;

import com.tallania.ui.MessageDetail;

/**
 * Click listener that asks for login first, otherwise loads the next page.
 */
public final class MessageDetailNextPageClickListener implements
		View.OnClickListener {

	/** The context. */
	private MessageDetail messageDetail;
	
	/**
	 * Instantiates a new message detail next page click listener.
	 * 
	 * @param messageDetail the message detail
	 */
	public MessageDetailNextPageClickListener(MessageDetail messageDetail) {
		this.messageDetail = messageDetail;
	}

	@Override
	public final void onClick(View v) {
		// Paging requires a login, so a user who is not logged in gets the login dialog instead.
		if (!MessageDetail.getAppContext(messageDetail).isLogin()) {
			ActivityLauncher.openLoginDialog(messageDetail);
			return;
		}
		// Nothing happens while both the forum id and the author id are 0.
		if (MessageDetail.getForumId(messageDetail) == 0 && MessageDetail.getAuthorId(messageDetail) == 0) {
			return;
		}
		messageDetail.loadNextPage();
	}
}
