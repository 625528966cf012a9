/*
 * Handles a tap on the favorite action. Users who are not logged in are sent to the login screen,
 * and authors trying to favorite their own topic get a toast. If the request goes ahead, a
 * MessageDetailFavoriteThread runs it and posts the result to a MessageDetailFavoriteHandler. Both
 * read the activity through this listener's package-visible messageDetail field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tallania.ui.LoginDialog;
import com.tallania.ui.MessageDetail;

/**
 * Click listener that adds the current topic to the favorites.
 */
public final class MessageDetailFavoriteClickListener implements View.OnClickListener {

    /** The context. */
    MessageDetail messageDetail;

    /**
     * Instantiates a new message detail favorite click listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailFavoriteClickListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final void onClick(View v) {
        if (!MessageDetail.getAppContext(messageDetail).isLogin()) {
            Intent login = new Intent(messageDetail, LoginDialog.class);
            messageDetail.startActivity(login);
            return;
        }
        // The logged-in user's id is compared with the topic author's id; when they are equal only
        // a toast is shown and no request is sent.
        if (MessageDetail.getAppContext(messageDetail).getLoginUserId() == MessageDetail.getAuthorId(messageDetail)) {
            ActivityLauncher.showToast(messageDetail, "\u4e0d\u80fd\u6536\u85cf\u81ea\u5df1\u7684\u5e16\u5b50\uff01");
            return;
        }

        if (!MessageDetail.isFavorite(messageDetail)) {
            ActivityLauncher.showToast(messageDetail, "\u5df2\u7ecf\u6536\u85cf\u6210\u529f\uff01");
            return;
        }

        // The handler is created here on the UI thread, so its messages are handled there while
        // the thread does the network call.
        MessageDetailFavoriteHandler handler = new MessageDetailFavoriteHandler(this);
        MessageDetailFavoriteThread thread = new MessageDetailFavoriteThread(this, handler);
        thread.start();
    }
}
