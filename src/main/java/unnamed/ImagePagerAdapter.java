/*
 * Supplies the image viewer's pages. The page count comes from the shared list of file names, and
 * each page is a new PhotoView whose image the pager's image loader fetches by URL. The pages are
 * the views themselves, so isViewFromObject compares by identity and destroyItem simply removes
 * the view.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.tallania.ui.ImageViewPager;
import com.tallania.widget.PhotoView;

import java.io.File;

public final class ImagePagerAdapter extends PagerAdapter {
	ImageViewPager pager;

	public ImagePagerAdapter(ImageViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final int getCount() {
		// getUrls() must hold at least as many entries as getFileNames(), because pages index both
		// lists by the same position.
		return ImageViewPager.getFileNames().size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		final PhotoView imageView = new PhotoView(pager);
		// If the cache already has a file for the URL, the image loads with no listener. Otherwise
		// a PhotoLoadListener receives the file cached under the file name, along with both
		// existence flags.
		boolean fileExist = pager.imageLoader.getFileCache().get(ImageViewPager.getUrls().get(position)).exists();
		if (fileExist) {
			pager.imageLoader.load(ImageViewPager.getUrls().get(position), imageView,
					ImageViewPager.getPlaceholder(pager), null);
		} else {
			final File file = pager.imageLoader.getFileCache().get(ImageViewPager.getFileNames().get(position));
			boolean isFileExist = file.exists();
			pager.imageLoader.load(ImageViewPager.getUrls().get(position), imageView,
					ImageViewPager.getPlaceholder(pager), new PhotoLoadListener(this, isFileExist, imageView, file,
							fileExist));
		}
		((ViewPager) container).addView(imageView, 0);
		return imageView;
	}
}
