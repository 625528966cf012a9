package unnamed;

import android.view.View;

import com.tallania.ui.MessageDetail;

/**
 * Click listener that toggles the message detail layout.
 */
public final class MessageDetailClickListener implements View.OnClickListener {

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail click listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailClickListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final void onClick(View v) {
        // Each click switches the layout between its two states; all state is held by
        // MessageDetail.
        MessageDetail.toggleLayout(messageDetail);
    }
}
