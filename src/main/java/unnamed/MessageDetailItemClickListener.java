package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallania.app.R;
import com.tallania.ui.MessageDetail;

/**
 * Item click listener on the reply list; opens the reply dialog for the
 * clicked item.
 */
public final class MessageDetailItemClickListener implements AdapterView.OnItemClickListener {

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail item click listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailItemClickListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos,
            long id) {
        // Position 0, the footer and the header carry no reply, so clicks on them are ignored.
        if (pos == 0 || v == MessageDetail.getFooterView(messageDetail) || v == MessageDetail.getHeaderView(messageDetail))
            return;

        MessageItem item = null;
        // Text rows keep the item in their own tag. Other rows keep it on the user-face image.
        if (v instanceof TextView) {
            item = (MessageItem) v.getTag();
        } else {
            ImageView face = (ImageView) v.findViewById(R.id.message_detail_listitem_userface);
            item = (MessageItem) face.getTag();
        }
        // A row without a tagged item opens nothing.
        if (item == null)
            return;

        // 回复评论
        ActivityLauncher.openReplyDialog(messageDetail, MessageDetail.getTopicId(messageDetail), item.getId(),
                item.getNickname(), item.getContent());
    }
}
