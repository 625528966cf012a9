package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Each page object is the page's View itself, so isViewFromObject is an identity check.
 */
public final class ViewPagerAdapter extends PagerAdapter {
	private List pages;

	public ViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	public final int getCount() {
		return this.pages.size();
	}

	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	/**
	 * The default keeps every page where it is, so replacing entries in pages does not refresh
	 * pages already shown.
	 */
	public final int getItemPosition(Object paramObject) {
		return super.getItemPosition(paramObject);
	}

	/**
	 * Removal is by position, so pages must not change order while they are shown.
	 */
	public final void destroyItem(View paramView, int paramInt,
			Object paramObject) {
		((ViewPager) paramView).removeView((View) this.pages.get(paramInt));
	}

	public final Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView((View) this.pages.get(paramInt));
		return this.pages.get(paramInt);
	}
}
