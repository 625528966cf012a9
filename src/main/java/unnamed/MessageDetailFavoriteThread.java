/*
 * Sends the favorite request off the UI thread and reports one message to the handler. what holds
 * the result code of favoriteTopic, -14 when isNetworkAvailable returns false, or -1 with the
 * AppException in obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.MessageDetail;

final class MessageDetailFavoriteThread extends Thread {

    private MessageDetailFavoriteClickListener listener;
    
    private final Handler handler;

    MessageDetailFavoriteThread(MessageDetailFavoriteClickListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        // 执行后台任务
        Message msg = new Message();

        try {
            if (MessageDetail.getAppContext(listener.messageDetail).isNetworkAvailable()) {
                msg.what = MessageDetail.getAppContext(listener.messageDetail).favoriteTopic(MessageDetail.getForumId(listener.messageDetail),
                        MessageDetail.getThreadId(listener.messageDetail), MessageDetail.getTopicId(listener.messageDetail)).getResultCode();
            } else {
                msg.what = -14;
            }
        } catch (AppException e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        // Sending after the try/catch means a failed request still reaches the handler.
        handler.sendMessage(msg);
    }

}
