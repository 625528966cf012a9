package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.tallania.app.R;
import com.tallania.ui.MessageDetail;

/**
 * Item click listener on the face grid; inserts the chosen face into the
 * input or deletes backwards.
 */
public final class MessageDetailFaceItemClickListener implements
        AdapterView.OnItemClickListener {

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail face item click listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailFaceItemClickListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos,
            long id) {
        // The adapter comes from the current face page index, which the page listener keeps one
        // below the pager position.
        FaceAdapter faceAdapter = (FaceAdapter) MessageDetail.getFaceAdapters(messageDetail).get(
                MessageDetail.getFacePageIndex(messageDetail));
        Integer faceId = (Integer) faceAdapter.getItem(pos);
        int cursor = MessageDetail.getInputEdit(messageDetail).getSelectionStart();
        if (faceId.intValue() == R.drawable.face_del_icon) {
            String text = MessageDetail.getInputEdit(messageDetail).getText().toString();
            // At cursor 0 there is nothing before the cursor, so delete does nothing.
            if (cursor > 0) {
                String tail = text.substring(cursor - 1);
                // A whole tag is removed only when the cursor is at the end and the text ends with
                // '>' after a '<'. Everything from the last '<' is then deleted. Otherwise one
                // character before the cursor is deleted.
                if (">".equals(tail) && text.lastIndexOf("<") >= 0) {
                    int tagStart = text.lastIndexOf("<");
                    MessageDetail.getInputEdit(messageDetail).getText().delete(tagStart, cursor);
                } else {
                    MessageDetail.getInputEdit(messageDetail).getText().delete(cursor - 1, cursor);
                }
            }
        } else {
            // The face id keys the emoji table. The emoji is turned into HTML and rendered as an
            // image at the cursor.
            String emojiTag = BitmapFiles.emojiImageTag(EmojiTable.emojis.get(faceId.intValue()).toString());
            MessageDetail.getInputEdit(messageDetail).getText().insert(
                    cursor,
                    Html.fromHtml(emojiTag, BitmapFiles.createImageGetter(messageDetail), null));
        }
    }
}
