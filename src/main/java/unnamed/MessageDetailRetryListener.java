package unnamed;

import com.tallania.ui.MessageDetail;

/**
 * Reload callback that loads the first page of replies again.
 */
public final class MessageDetailRetryListener implements MainReloadCallback {

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail retry listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailRetryListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final void refreshFirstPage() {
        // Request code 2 makes the load handler clear the list and reset the page to 1.
        MessageDetail.loadPage(messageDetail, MessageDetail.getTopicId(messageDetail), 1, MessageDetail
                .getHandler(messageDetail), 2);
    }
}
