/*
 * Pages through a fixed list of View objects, where each view is also its own page key.
 * instantiateItem adds a view to the pager and returns it, and destroyItem removes the same view.
 * isViewFromObject matches them by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
	private List pages;

	public ViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	public final int getCount() {
		return this.pages.size();
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Delegates to PagerAdapter's default, so existing pages are treated as unchanged.
	 */
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public final void destroyItem(View container, int position,
			Object object) {
		((ViewPager) container).removeView((View) this.pages.get(position));
	}

	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.pages.get(position));
		return this.pages.get(position);
	}
}
