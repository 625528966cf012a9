package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.tallania.ui.MessageDetail;

/**
 * Long-click listener that offers copying the message content.
 */
public final class MessageDetailCopyListener implements View.OnLongClickListener {

    /** The context. */
    MessageDetail messageDetail;

    /**
     * Instantiates a new message detail copy listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailCopyListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The dialog has exactly one entry, index 0, which the dialog listener matches.
        final String[] arrayDialogItem = new String[] {"\u590d\u5236"};
        AlertDialog dialog = new AlertDialog.Builder(v.getContext())
        .setTitle("\u63d0\u793a").setIcon(android.R.drawable.btn_star)
        .setItems(arrayDialogItem, new MessageDetailCopyDialogListener(this)).create();
        dialog.show();
        // Returning true consumes the long-click, so no click follows it.
        return true;
    }
}
