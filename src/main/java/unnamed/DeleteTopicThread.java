/*
 * Runs the topic deletion off the calling thread, using the logged-in uid and token and the item's
 * tid. It sends exactly one message to the handler: the server's result code, or -1 when
 * AppException is thrown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.PersonalCenter;

final class DeleteTopicThread extends Thread {
    private PersonalPostLongClickListener owner;
    private final ThreadPostResult item;

    private final Handler handler;

    DeleteTopicThread(PersonalPostLongClickListener listener, ThreadPostResult item, Handler handler) {
        owner = listener;
       this.item = item;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        try {
            msg.what = PersonalCenter.getAppContext(owner.center).deleteTopic(
                    (PersonalCenter.getAppContext(owner.center))
                            .getLoginUid(), PersonalCenter
                            .getAppContext(owner.center).getLoginToken(), item.getTid());
        } catch (AppException e) {
            e.printStackTrace();
            msg.what = -1;
        }
        // The message is sent even after a failure, so the handler always gets to dismiss the
        // progress dialog.
        handler.sendMessage(msg);
    }
}
