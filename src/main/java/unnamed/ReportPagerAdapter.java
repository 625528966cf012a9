/*
 * Feeds a ViewPager from a fixed list of page views. instantiateItem adds the page's own view to
 * the pager and returns that same view as the page key. That is why isViewFromObject can compare
 * by identity, and why destroyItem removes the view at that position.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class ReportPagerAdapter extends PagerAdapter {
	private ArrayList	pageViews;

	public ReportPagerAdapter(ArrayList pageViews) {
		super();
		this.pageViews = pageViews;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pageViews.get(position));
	}

	@Override
	public final int getCount() {
		// A null list yields zero pages instead of failing.
		return pageViews != null ? pageViews.size() : 0;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pageViews.get(position), 0);
		return pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View container, Object obj) {
		return container == obj;
	}
}
