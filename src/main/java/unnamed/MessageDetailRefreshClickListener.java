package unnamed;

import android.view.View;

import com.tallania.ui.MessageDetail;

/**
 * Click listener that reloads the first page of replies.
 */
public final class MessageDetailRefreshClickListener implements
        View.OnClickListener {

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail refresh click listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailRefreshClickListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final void onClick(View v) {
        // Request code 2 makes the load handler clear the list, reset the page to 1 and scroll to
        // the top.
        MessageDetail.loadPage(messageDetail, MessageDetail.getTopicId(messageDetail), 1, MessageDetail
                .getHandler(messageDetail), 2);
    }
}
