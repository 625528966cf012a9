package unnamed;

import android.view.View;

import com.tallania.ui.MessageDetail;

/**
 * Click listener that closes the reply input.
 */
public final class MessageDetailCloseClickListener implements View.OnClickListener {

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail close click listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailCloseClickListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final void onClick(View v) {
        // Only the input is closed. The reply list and its loading state stay unchanged.
        MessageDetail.closeInput(messageDetail);
    }

}
