package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.tallania.ui.MessageDetail;

/**
 * Closes the reply input when the back key is pressed.
 */
public final class MessageDetailKeyListener implements View.OnKeyListener {

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail key listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailKeyListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // The back key is consumed, so only the input closes. onKey fires for both key down and
        // key up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MessageDetail.closeInput(messageDetail);
            return true;
        }
        // All other keys pass through unhandled.
        return false;
    }
}
