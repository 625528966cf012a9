/*
 * Fetches one page of a topic's replies through AppContext.getArticleDetail on a background thread
 * and sends exactly one message to the handler. arg1 always carries the load type, so the receiver
 * can tell replacement loads from appends. On AppException, what is -3 and obj holds the exception
 * instead of an ArticleDetail.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.MessageDetail;

public final class MessageDetailLoadThread extends Thread {

    private MessageDetail messageDetail;
    
    private final int type;
    
    private final int topicId;
    
    private final int page;
    
    private final Handler handler;

    public MessageDetailLoadThread(MessageDetail context, int type, int topicId, int page, Handler handler) {
        messageDetail = context;
        this.type = type;
        this.topicId = topicId;
        this.page = page;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = new Message();

        switch (type) {
        case 2:
            
            break;
        default:
            break;
        }
        
        try {
            AppContext ac = (AppContext) messageDetail.getApplication();
            ArticleDetail article = ac.getArticleDetail(topicId, page);

            // When the result code is 1, the page count (getCount) becomes what instead. The
            // handler treats any non-negative what as success and compares it with the page number.
            if (article.getResultCode() == 1) {
                msg.what = article.getCount();
            } else {
                msg.what = article.getResultCode();
            }
            msg.obj = article;
        } catch (AppException e) {
            e.printStackTrace();
            msg.what = -3;
            msg.obj = e;
        }
        // arg1 is set after the try/catch, so error messages also carry the type.
        msg.arg1 = type;

        handler.sendMessage(msg);
    }
}
