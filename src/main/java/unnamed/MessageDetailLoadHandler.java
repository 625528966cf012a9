/*
 * Applies a loaded reply page to the MessageDetail screen on the UI thread. The message comes from
 * MessageDetailLoadThread: arg1 is the load type, obj the ArticleDetail, and what is treated as a
 * page count when it is non-negative. Types 1 and 2 replace the list and reset the page to 1, and
 * type 3 appends the new items while skipping duplicates. Afterwards the list view's tag records
 * the load state. MessageDetailScrollListener starts another load only when that tag is 1, so any
 * other value blocks paging.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.MessageDetail;

import java.util.Date;
import java.util.List;

public final class MessageDetailLoadHandler extends Handler {

    private MessageDetail messageDetail;
    
    public MessageDetailLoadHandler(MessageDetail context) {
        messageDetail = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The loading state is set first, whatever the outcome.
        MessageDetail.setLoadingState(messageDetail, 2);
        if (msg.what >= 0) {
            ArticleDetail article = (ArticleDetail) msg.obj;
            @SuppressWarnings("unchecked")
            List<MessageItem> items = (List<MessageItem>) MessageDetail.getItems(messageDetail);
            switch (msg.arg1) {
            case 1:
            case 2:
                MessageDetail.setPage(messageDetail, 1);
                
                items.clear();// 先清除原有数据
                MessageDetail.setArticle(messageDetail, article);
                items.addAll(article.getItems());
                break;
            case 3:
                // The page advances only while it does not exceed the count in what. For example,
                // page 2 with count 3 becomes 3, and page 3 with count 3 becomes 4.
                if (MessageDetail.getPage(messageDetail) <= msg.what) {
                    MessageDetail.setPage(messageDetail, MessageDetail.getPage(messageDetail) + 1);
                }
                
                //将新获取的数据添加到现在的集合中
                if (items.size() > 0) {
                    // A new item counts as a duplicate when both its id and its user id match an
                    // existing item. The nested scan costs the product of the two list sizes.
                    for (MessageItem newItem : article.getItems()) {
                        boolean duplicate = false;
                        for (MessageItem item : (List<MessageItem>) MessageDetail.getItems(messageDetail)) {
                            if (newItem.getId() == item.getId() && newItem.getUserId() == item.getUserId()) {
                                duplicate = true;
                                break;
                            }
                        }
                        if (!duplicate)
                            items.add(newItem);
                    }
                } else {
                    items.addAll(article.getItems());
                }
                break;
            }
            
            //判断是否还有更多
            if (msg.what < MessageDetail.getPage(messageDetail)) {
                MessageDetail.getListView(messageDetail).setTag(3);
                MessageDetail.getAdapter(messageDetail).notifyDataSetChanged();
                MessageDetail.getFooterText(messageDetail).setText(R.string.load_full);
                
            } else if (msg.what >= MessageDetail.getPage(messageDetail)) {
                MessageDetail.getListView(messageDetail).setTag(1);
                MessageDetail.getAdapter(messageDetail).notifyDataSetChanged();
                MessageDetail.getFooterText(messageDetail).setText(R.string.load_more);
            }
        } else if (msg.what == -3) {
            MessageDetail.getListView(messageDetail).setTag(1);
            MessageDetail.getFooterText(messageDetail).setText(R.string.load_error);
        } else {
            // Any other negative code blocks further loads with tag 4 and shows the
            // getLoadErrorMessage text as a toast.
            MessageDetail.getListView(messageDetail).setTag(4);
            MessageDetail.getFooterText(messageDetail).setText(R.string.load_full);
            ActivityLauncher.showToast(messageDetail, MessageDetail.getLoadErrorMessage(messageDetail, msg.what));
        }
        // An empty list after a successful load overrides the tag set above with 4 and shows the
        // empty-reply text.
        if (MessageDetail.getItems(messageDetail).size() == 0 && msg.what >= 0) {
            MessageDetail.getListView(messageDetail).setTag(4);
            MessageDetail.getFooterText(messageDetail).setText(R.string.reply_load_empty);
        }

        MessageDetail.getFooterProgress(messageDetail).setVisibility(View.GONE);
        // Only types other than 3 jump back to the top and end the pull-to-refresh with the
        // current time. Appends keep the scroll position.
        if (msg.arg1 != 3) {
            MessageDetail.getListView(messageDetail).setSelection(0);
            MessageDetail.getListView(messageDetail).onRefreshComplete(messageDetail.getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
        }
    }
}
