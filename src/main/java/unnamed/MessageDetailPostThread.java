/*
 * Posts the reply text to the current topic through AppContext.postReply on a background thread
 * and sends one message to the handler. If isNetworkAvailable returns false, what is -14 and obj
 * stays null. On AppException, what is -1 and the exception goes in obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.MessageDetail;

/**
 * 异步线程Runable.
 */
public final class MessageDetailPostThread extends Thread {

    /** The activity. */
    private MessageDetail messageDetail;

    /** The content. */
    private final String content;

    /** The handler. */
    private final Handler handler;

    /**
     * Instantiates a new message detail post thread.
     * 
     * @param messageDetail the message detail
     * @param content the content
     * @param handler the handler
     */
    public MessageDetailPostThread(MessageDetail messageDetail, String content,
            Handler handler) {
        this.messageDetail = messageDetail;
        this.content = content;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = new Message();

        try {
            if (MessageDetail.getAppContext(messageDetail).isNetworkAvailable()) {
                MessageItem message = MessageDetail.getAppContext(messageDetail).postReply(
                        MessageDetail.getForumId(messageDetail), MessageDetail.getThreadId(messageDetail), MessageDetail.getTopicId(messageDetail),
                        content);
                // what 1 only means postReply returned. MessageDetailReplyHandler still checks the
                // result code inside the returned MessageItem, so a rejected reply also arrives
                // here with what 1.
                msg.what = 1;
                msg.obj = message;
            } else {
                msg.what = -14;
            }

        } catch (AppException e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        // The message is sent after the try/catch, so each outcome reaches the handler.
        handler.sendMessage(msg);
    }

}
