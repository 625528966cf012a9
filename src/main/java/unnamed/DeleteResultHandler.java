/*
 * Receives the outcome that DeleteTopicThread posts. It dismisses the progress dialog if there is
 * one. On code 1 it removes the deleted post and refreshes the adapter; any other code, including
 * -1, is shown as a toast with its error message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.PersonalCenter;

final class DeleteResultHandler extends Handler {
    private PersonalPostLongClickListener owner;
    private final ThreadPostResult item;

    DeleteResultHandler(PersonalPostLongClickListener listener, ThreadPostResult item) {
        owner = listener;
        this.item = item;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (PersonalCenter.getProgressDialog(owner.center) != null)
            PersonalCenter.getProgressDialog(owner.center).dismiss();
        if (msg.what == 1) {
            PersonalCenter.getPostItems(owner.center).remove(item);
            PersonalCenter.getPostAdapter(owner.center).notifyDataSetChanged();
        } else {
            ActivityLauncher.showToast(owner.center, PersonalCenter.getErrorMessage(owner.center, msg.what));
        }

    }
}
