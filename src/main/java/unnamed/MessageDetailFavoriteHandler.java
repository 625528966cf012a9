/*
 * Turns the favorite thread's result code into feedback on the thread that created it. 1 shows a
 * success toast and sets the favorite flag to false, -1 takes the AppException from obj and shows
 * its error toast, and any other code is turned into text by getErrorMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.MessageDetail;

final class MessageDetailFavoriteHandler extends Handler {

    private MessageDetailFavoriteClickListener listener;

    MessageDetailFavoriteHandler(MessageDetailFavoriteClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // 已经收藏成功
            ActivityLauncher.showToast(listener.messageDetail, "\u6dfb\u52a0\u6536\u85cf\u6210\u529f\uff01");
            MessageDetail.setFavorite(listener.messageDetail, false);
        } else if (msg.what == -1) {
            AppException e = (AppException) msg.obj;
            e.showErrorToast(listener.messageDetail);
        } else {
            ActivityLauncher.showToast(listener.messageDetail,
                    MessageDetail.getErrorMessage(listener.messageDetail, msg.what));
        }
    }
}
