/*
 * Handles clicks on Main's section tabs. It first hides the myself and other views. Then, for each
 * of five sections (post, fans, follow, store, exam), it shows and disables the one whose view was
 * clicked and hides and re-enables the rest. Each check compares the clicked view by identity with
 * Main's view, so the listener only selects a section when it is attached to that same object.
 * filterIndex is passed as the last argument of every load call.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class FilterTabListener implements View.OnClickListener {
	private Main mainActivity;
	private final int filterIndex;
	
	public FilterTabListener(Main activity, int filterIndex) {
		this.mainActivity = activity;
		this.filterIndex = filterIndex;
	}

	@Override
	public final void onClick(View view) {
		Main.getMyselfView(mainActivity).setVisibility(View.GONE);
		Main.getOtherView(mainActivity).setVisibility(View.GONE);
		// A disabled tab delivers no further clicks while its section is shown.
		if (view == Main.getPostLayout(mainActivity)) {
			Main.getPostLayout(mainActivity).setEnabled(false);
			Main.getPostLightImage(mainActivity).setVisibility(View.VISIBLE);
			Main.getTypeLayout(mainActivity).setVisibility(View.VISIBLE);
			// Load type 2 shows the diary list and calls startRefreshTask; any other type shows
			// the post list and calls startLoadTask. Both load page 1, and the post section
			// reloads on every selection.
			if (Main.getLoadType(mainActivity) == 2) {
				Main.getDiaryListView(mainActivity).setVisibility(View.VISIBLE);
				Main.startRefreshTask(mainActivity, Main.getLoadType(mainActivity), 1, Main.getDiaryHandler(mainActivity), filterIndex);
			} else {
				Main.getPostListView(mainActivity).setVisibility(View.VISIBLE);
				Main.startLoadTask(mainActivity, Main.getLoadType(mainActivity), 1, Main.getPostHandler(mainActivity), filterIndex);
			}
		} else {
			// Leaving the post section also hides the diary list and type layout, whatever load
			// type was active.
			Main.getPostLayout(mainActivity).setEnabled(true);
			Main.getPostLightImage(mainActivity).setVisibility(View.GONE);
			Main.getPostListView(mainActivity).setVisibility(View.GONE);
			Main.getDiaryListView(mainActivity).setVisibility(View.GONE);
			Main.getTypeLayout(mainActivity).setVisibility(View.GONE);
		}
		
		if (view == Main.getFansLayout(mainActivity)) {
			Main.getFansLayout(mainActivity).setEnabled(false);
			Main.getFansLightImage(mainActivity).setVisibility(View.VISIBLE);
			Main.getFansListView(mainActivity).setVisibility(View.VISIBLE);
			// The fans list loads only when it is empty; a filled list is shown again as is. The
			// follow, store and exam sections below work the same way.
			if (Main.getFansList(mainActivity).size() == 0)
				Main.startPageRefresh(mainActivity, 1, Main.getFansHandler(mainActivity), filterIndex);
		} else {
			Main.getFansLayout(mainActivity).setEnabled(true);
			Main.getFansLightImage(mainActivity).setVisibility(View.GONE);
			Main.getFansListView(mainActivity).setVisibility(View.GONE);
		}
		
		if (view == Main.getFollowLayout(mainActivity)) {
			Main.getFollowLayout(mainActivity).setEnabled(false);
			Main.getFollowLightImage(mainActivity).setVisibility(View.VISIBLE);
			Main.getFollowListView(mainActivity).setVisibility(View.VISIBLE);
			if (Main.getFollowList(mainActivity).size() == 0)
				Main.startMorePageLoad(mainActivity, 1, Main.getFollowHandler(mainActivity), filterIndex);
		} else {
			Main.getFollowLayout(mainActivity).setEnabled(true);
			Main.getFollowLightImage(mainActivity).setVisibility(View.GONE);
			Main.getFollowListView(mainActivity).setVisibility(View.GONE);
		}
		
		if (view == Main.getStoreButton(mainActivity)) {
			Main.getStoreButton(mainActivity).setEnabled(false);
			Main.getStoreListView(mainActivity).setVisibility(View.VISIBLE);
			if (Main.getStoreList(mainActivity).size() == 0)
				Main.startPageLoad(mainActivity, 1, Main.getStoreHandler(mainActivity), filterIndex);
		} else {
			Main.getStoreButton(mainActivity).setEnabled(true);
			Main.getStoreListView(mainActivity).setVisibility(View.GONE);
		}
		
		if (view == Main.getExamButton(mainActivity)) {
			Main.getExamButton(mainActivity).setEnabled(false);
			Main.getReportListView(mainActivity).setVisibility(View.VISIBLE);
			if (Main.getReportList(mainActivity).size() == 0)
				Main.startPageReload(mainActivity, 1, Main.getReportHandler(mainActivity), filterIndex);
		} else {
			Main.getExamButton(mainActivity).setEnabled(true);
			Main.getReportListView(mainActivity).setVisibility(View.GONE);
		}
	}
}
