/*
 * Receives MessageDetailPostThread's result on the UI thread. Whatever the outcome, it first
 * dismisses the progress dialog and re-enables the send button. When the reply is accepted, it
 * clears and closes the input and reloads page 1 with load type 2 through
 * MessageDetailLoadHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.ui.MessageDetail;

/**
 * The Class MessageDetailReplyHandler.
 */
public final class MessageDetailReplyHandler extends Handler {

    private MessageDetail messageDetail;

    public MessageDetailReplyHandler(MessageDetail context) {
        messageDetail = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (MessageDetail.getProgressDialog(messageDetail) != null) {
            MessageDetail.getProgressDialog(messageDetail).dismiss();
        }
        MessageDetail.getSendButton(messageDetail).setEnabled(true);
        if (msg.what == 1) {
            MessageItem message = (MessageItem) msg.obj;
            int result = message.getResultCode();
            // result is the code inside the returned MessageItem, separate from msg.what.
            if (result == 1) {
                MessageDetail.getInputEdit(messageDetail).setText("");// 清空回复内容
                MessageDetail.closeInput(messageDetail);
                MessageDetail.loadPage(messageDetail, MessageDetail.getTopicId(messageDetail), 1,
                        MessageDetail.getHandler(messageDetail), 2); // 刷新列表
            } else if (msg.what == -14) {
                ActivityLauncher.showToastRes(messageDetail,
                        R.string.network_not_connected);
            } else {
                // For -2, -3, -4 or -5 the stored session is cleared and the confirm dialog gets
                // login = true. Other codes only show the getErrorMessage text.
                boolean login = false;
                if (result == -3 || result == -2 
                        || result == -4 || result == -5) {
                    login = true;
                    ((AppContext) messageDetail.getApplication()).clearSession();
                }
                ActivityLauncher.showConfirmDialog(messageDetail,
                        MessageDetail.getErrorMessage(messageDetail, result), login);
            }
        } else if (msg.what == -14) {
            ActivityLauncher.showToastRes(messageDetail,
                    R.string.network_not_connected);
        } else {
            // The only other code MessageDetailPostThread sends is -1, which carries an
            // AppException in obj.
            AppException e = (AppException)msg.obj;
            e.showErrorToast(messageDetail);
        }
    }
}
