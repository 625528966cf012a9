package unnamed;

import android.view.View;

import com.tallania.ui.MessageDetail;

import java.util.ArrayList;

/**
 * Click listener that opens the image viewer at the given index.
 */
public final class MessageDetailImageClickListener implements View.OnClickListener {

    /** The image list. */
    private final ArrayList imageList;

    /** The url list. */
    private final ArrayList urlList;

    /** The current. */
    private final int index;

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail image click listener.
     * 
     * @param messageDetail the message detail
     * @param imgList the img list
     * @param urlList the url list
     * @param current the current index
     */
    public MessageDetailImageClickListener(MessageDetail messageDetail,
            ArrayList imgList, ArrayList urlList, int current) {
        // The lists are kept as the references passed in, not copies. Index is the item the viewer
        // opens on.
        this.messageDetail = messageDetail;
        this.imageList = imgList;
        this.urlList = urlList;
        this.index = current;
    }

    @Override
    public final void onClick(View v) {
        // Each click opens the viewer at the same index.
        ActivityLauncher.openImageViewer(messageDetail, imageList, urlList, index);
    }

}
