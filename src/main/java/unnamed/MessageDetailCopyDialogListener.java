/*
 * Handles a choice in the dialog that MessageDetailCopyListener builds. Index 0, the only item
 * that dialog offers, copies the content view's text of the listener's MessageDetail to the system
 * clipboard through the older android.text ClipboardManager.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.tallania.ui.MessageDetail;

final class MessageDetailCopyDialogListener implements DialogInterface.OnClickListener {

    private MessageDetailCopyListener listener;
    
    MessageDetailCopyDialogListener(MessageDetailCopyListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other index does nothing.
        if (which == 0) {
            ClipboardManager clip = (ClipboardManager) listener.messageDetail
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(MessageDetail.getContentView(listener.messageDetail).getText());// 复制文本内容
        }
    }
}
