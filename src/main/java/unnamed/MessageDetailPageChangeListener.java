/*
 * Reacts to page changes on the face pager. It stores position - 1 as the face page index, which
 * MessageDetailFaceItemClickListener uses to pick a face adapter, and highlights the dot for the
 * position. When the first or last position is selected, it moves the pager one page inward and
 * gives that page's indicator the d2 background.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.tallania.app.R;
import com.tallania.ui.MessageDetail;

/**
 * Page change listener on the face pager; keeps the selection off the first
 * and last page.
 */
public final class MessageDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail page change listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailPageChangeListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // For example, selecting position 1 stores index 0, the first adapter. Position 0 briefly
        // stores -1 until setCurrentItem(1) selects position 1, which calls this method again.
        MessageDetail.setFacePageIndex(messageDetail, position - 1);
        messageDetail.highlightDot(position);
        // The last position is the indicator count minus one, so the pager and the indicator list
        // must have the same length.
        if (position == (MessageDetail.getPageIndicators(messageDetail).size() - 1) || position == 0) {
            if (position == 0) {
                MessageDetail.getFacePager(messageDetail).setCurrentItem(position + 1);
                ((ImageView) MessageDetail.getPageIndicators(messageDetail).get(1))
                        .setBackgroundResource(R.drawable.d2);
            } else {
                // With 5 indicators, selecting position 4 moves the pager to 3 and sets indicator
                // 3.
                MessageDetail.getFacePager(messageDetail).setCurrentItem(position - 1);
                ((ImageView) MessageDetail.getPageIndicators(messageDetail).get(position - 1))
                        .setBackgroundResource(R.drawable.d2);
            }
        }
    }
}
