/*
 * Switches Main among three content tabs. The button given at construction is disabled and its
 * header drawable is set on the diary-pub image, while the other two are enabled. tabIndex then
 * becomes Main's load type. Load type 2 shows the diary list and any other type the post list, and
 * a page-1 load may start for the shown list.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tallania.app.R;
import com.tallania.ui.Main;

public final class TabSwitchListener implements View.OnClickListener {
	private Main mainActivity;
	private final Button tabButton;
	private final int tabIndex;

	public TabSwitchListener(Main activity, Button tabButton, int tabIndex) {
		this.mainActivity = activity;
		this.tabButton = tabButton;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void onClick(View view) {
		// If tabButton matches none of the three, all three stay enabled and the image is
		// unchanged.
		if (tabButton == Main.getChatButton(mainActivity)) {
			Main.getChatButton(mainActivity).setEnabled(false);
			Main.getDiaryPubImage(mainActivity).setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.main_head_chat_img));
		} else {
			Main.getChatButton(mainActivity).setEnabled(true);
		}
		
		if (tabButton == Main.getDiaryButton(mainActivity)) {
			Main.getDiaryButton(mainActivity).setEnabled(false);
			Main.getDiaryPubImage(mainActivity).setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.main_head_diary_img));
		} else {
			Main.getDiaryButton(mainActivity).setEnabled(true);
		}
		
		if (tabButton == Main.getMomentButton(mainActivity)) {
			Main.getMomentButton(mainActivity).setEnabled(false);
			Main.getDiaryPubImage(mainActivity).setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.main_head_moment_img));
		} else {
			Main.getMomentButton(mainActivity).setEnabled(true);
		}
		
		// Stored before the checks below, so they see this tabIndex.
		Main.setLoadType(mainActivity, tabIndex);
		Main.getMyselfView(mainActivity).setVisibility(View.GONE);
		if (Main.getLoadType(mainActivity) == 2) {
			Main.getPostListView(mainActivity).setVisibility(View.GONE);
			Main.getDiaryListView(mainActivity).setVisibility(View.VISIBLE);
			// The diary list loads only when it is empty, with 2 as the last argument.
			if (Main.getDiaryList(mainActivity).size() == 0)
				Main.startRefreshTask(mainActivity, Main.getLoadType(mainActivity), 1, Main.getDiaryHandler(mainActivity), 2);
		} else {
			Main.getPostListView(mainActivity).setVisibility(View.VISIBLE);
			Main.getDiaryListView(mainActivity).setVisibility(View.GONE);
			// The post list always reloads, with 2 as the last argument when it is empty and 4
			// when it has items.
			if (Main.getPostList(mainActivity).size() == 0) {
				Main.startLoadTask(mainActivity, Main.getLoadType(mainActivity), 1, Main.getPostHandler(mainActivity), 2);
			} else {
				Main.startLoadTask(mainActivity, Main.getLoadType(mainActivity), 1, Main.getPostHandler(mainActivity), 4);
			}
		}
	}
}
