/*
 * Forwards scroll events to the post list view and drives paging. When the footer is the last
 * visible row and the list's tag reads 1, it sets the tag to 2, shows the loading footer and
 * starts a load with 3 as the final argument.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.tallania.ui.Main;

public final class MainScrollListener implements AbsListView.OnScrollListener {

	private Main main;

	public MainScrollListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		Main.getPostListView(main).onScrollStateChanged(view, scrollState);
		if (Main.getPostList(main).size() == 0) {
			// 没有数据时禁用监听
			return;
		}
		boolean loadMore = false;
		// Any exception here leaves loadMore false, so no page is requested.
		try {
			loadMore = view.getPositionForView(Main.getPostFooter(main)) == view.getLastVisiblePosition();
		} catch (Exception e) {
		}
		int loadTag = StringUtils.toInt(Main.getPostListView(main).getTag());
		// Paging needs both the footer in view and a tag of 1.
		if (loadMore && loadTag == 1) {
			// Setting the tag to 2 at once stops later scroll events from starting a second load
			// for as long as it stays 2.
			Main.getPostListView(main).setTag(2);
			Main.getPostMoreText(main).setText(com.tallania.app.R.string.load_ing);
			Main.getPostFooterProgress(main).setVisibility(View.VISIBLE);
			// 当前页+1
			if (Main.isPostLoaded(main)) {
				// 如果已经加载完毕，则跳转到下1页
				Main.setPage(main, Main.getPage(main) + 1);
				// Example: if page 3 finished loading, page 4 is requested and the flag is
				// cleared; if page 3 did not finish, page 3 is requested again.
				Main.setPostLoaded(main, false);// 重置为未加载完毕
			}
			// 分页加载
			Main.startLoadTask(main, Main.getLoadType(main), Main.getPage(main), Main.getPostHandler(main), 3);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Main.getPostListView(main).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
