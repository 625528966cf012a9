/*
 * Forwards scroll events to the pull-to-refresh list view and starts an append load (type 3) when
 * the scroll state changes while the footer is the last visible row and the list tag is 1. Before
 * loadPage it sets the tag to 2 and shows the footer progress. Later scroll events then start no
 * second load until MessageDetailLoadHandler writes a new tag.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.MessageDetail;

/**
 * Scroll listener on the reply list; loads the next page when the footer
 * becomes visible.
 */
public final class MessageDetailScrollListener implements AbsListView.OnScrollListener {

    /** The context. */
    private MessageDetail messageDetail;

    /**
     * Instantiates a new message detail scroll listener.
     * 
     * @param messageDetail the message detail
     */
    public MessageDetailScrollListener(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        MessageDetail.getListView(messageDetail).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView v, int scrollState) {
        MessageDetail.getListView(messageDetail).onScrollStateChanged(v, scrollState);
        // Nothing is loaded while the list is empty.
        if (MessageDetail.getItems(messageDetail).size() == 0)
            return;
        boolean scrollEnd = false;
        // Any exception from the footer position lookup counts as not at the end.
        try {
            if (v.getPositionForView(MessageDetail.getFooterView(messageDetail)) == v.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        int loadTag = StringUtils.toInt(MessageDetail.getListView(messageDetail).getTag());
        // list tag: 1 = more data, 2 = loading
        if (scrollEnd && loadTag == 1) {
            MessageDetail.getListView(messageDetail).setTag(2);
            MessageDetail.getFooterText(messageDetail).setText(R.string.load_ing);
            MessageDetail.getFooterProgress(messageDetail).setVisibility(View.VISIBLE);
            // 当前pageIndex
            if (MessageDetail.hasMore(messageDetail)) {
                MessageDetail.setPage(messageDetail, MessageDetail.getPage(messageDetail) + 1);
                MessageDetail.setHasMore(messageDetail, false);
            }
            MessageDetail.loadPage(messageDetail, MessageDetail.getTopicId(messageDetail), MessageDetail.getPage(messageDetail),
                    MessageDetail.getHandler(messageDetail), 3);
        }
    }
}
