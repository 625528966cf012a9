/*
 * Requests the next page of posts when a scroll state change finds the footer as the last visible
 * row. The list view's tag acts as a load lock: 1 allows a load, and this listener sets it to 2
 * before requesting. Further scroll events then do nothing until something sets the tag back to 1.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.app.R;
import com.tallania.ui.PersonalCenter;

public final class PostScrollListener implements
        AbsListView.OnScrollListener {
    private PersonalCenter center;

    public PostScrollListener(PersonalCenter personalCenter) {
        center = personalCenter;
    }

    /**
     * Left empty: loading is decided only on scroll state changes.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view,
                                           int scrollState) {

        // An empty post list skips paging; the first page comes from the tab listeners.
        if (!(PersonalCenter.getPostItems(center).size() ==0)) {
            boolean scrollEnd = false;
            try {
                // getPositionForView can fail, for example for a view no longer in the list; any
                // exception counts as not at the end.
                if (view.getPositionForView(PersonalCenter.getPostFooterView(center)) == view
                        .getLastVisiblePosition())
                    scrollEnd = true;
            } catch (Exception exception) {
                scrollEnd = false;
            }
            int loadTag = StringUtils.toInt(PersonalCenter.getPostListView(center).getTag());
            if (scrollEnd && loadTag == 1) {
                PersonalCenter.getPostListView(center).setTag(
                        Integer.valueOf(2));
                PersonalCenter.getPostFooterMore(center).setText(
                        R.string.load_ing);
                PersonalCenter.getPostFooterProgress(center).setVisibility(
                        View.VISIBLE);
                // The page number advances only when isPostHasMore is true, for example from 1
                // to 2. Otherwise the same page is requested again.
                if (PersonalCenter.isPostHasMore(center)) {
                    PersonalCenter.setPostPage(center, 1 + PersonalCenter.getPostPage(center));
                    PersonalCenter.markPostNoMore(center, false);
                }
                PersonalCenter.loadList(center, PersonalCenter.getHisId(center), PersonalCenter.getCurrentTab(center), PersonalCenter.getPostPage(center),PersonalCenter.getPostHandler(center), 3);
            }
        }
    }
}
