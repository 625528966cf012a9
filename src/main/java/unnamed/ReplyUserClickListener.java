/*
 * Opens the personal center for the user id of the MessageItem stored as the clicked view's tag,
 * so each clickable view must carry one.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.MessageDetail;

public final class ReplyUserClickListener implements View.OnClickListener {

    public ReplyUserClickListener(MessageDetail messageDetail) {
    }

    @Override
    public final void onClick(View v) {
        MessageItem message = (MessageItem) v.getTag();
        ActivityLauncher.openPersonalCenter(v.getContext(), message.getUserId());
    }

}
