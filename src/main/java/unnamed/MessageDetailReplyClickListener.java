package unnamed;

import android.view.View;

import com.tallania.ui.MessageDetail;

/**
 * Click listener that asks for login first, otherwise opens the contact
 * screen.
 */
public final class MessageDetailReplyClickListener implements
        View.OnClickListener {

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail reply click listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailReplyClickListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final void onClick(View v) {
        // A user who is not logged in gets the login dialog. Otherwise the contact screen opens
        // for a result.
        if (!MessageDetail.getAppContext(messageDetail).isLogin()) {
            ActivityLauncher.openLoginDialog(messageDetail);
        } else {
            ActivityLauncher.openContactForResult(messageDetail);
        }
    }
}
