/*
 * Keeps SnsFriends' current face page and dot row in step with the pager. Only onPageSelected
 * acts: it stores the face page, highlights the dot, and bounces off the blank end pages.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.tallania.app.R;
import com.tallania.ui.SnsFriends;

/**
 * 表情翻页事件：记录当前表情页并更新小点，第一页和最后一页是空白页，不停留。
 */
public final class FacePageChangeListener implements ViewPager.OnPageChangeListener {

	private SnsFriends friends;

	public FacePageChangeListener(SnsFriends friends) {
		this.friends = friends;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Pager page 0 is the placeholder, so face page = position - 1.
		SnsFriends.setCurrentFacePage(friends, position - 1);
		friends.highlightDot(position);
		// 滚动到空白页时退回相邻的表情页
		if (position == 0) {
			SnsFriends.getFacePager(friends).setCurrentItem(position + 1);
			((ImageView) SnsFriends.getDotViews(friends).get(1)).setBackgroundResource(R.drawable.d2);
		} else if (position == SnsFriends.getDotViews(friends).size() - 1) {
			SnsFriends.getFacePager(friends).setCurrentItem(position - 1);
			((ImageView) SnsFriends.getDotViews(friends).get(position - 1)).setBackgroundResource(R.drawable.d2);
		}
	}
}
