/*
 * Image-load callbacks for an ImagePagerAdapter page. They can put a local file's bitmap into the
 * PhotoView, show or hide the pager's loading view, and toast a message for each failure type.
 * loadIntoView chooses whether the file is decoded into the view. When hidePager is set,
 * showLoadedImage leaves the loading view as it is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.tallania.ui.ImageViewPager;
import com.tallania.widget.PhotoView;

import java.io.File;

final class PhotoLoadListener extends ImageLoadAdapter {
	private ImagePagerAdapter pagerAdapter;
	private final boolean loadIntoView;
	private final PhotoView photoView;
	private final File imageFile;
	private final boolean hidePager;

	PhotoLoadListener(ImagePagerAdapter pagerAdapter, boolean loadIntoView, PhotoView photoView, File imageFile, boolean hidePager) {
		super();
		this.pagerAdapter = pagerAdapter;
		this.loadIntoView = loadIntoView;
		this.photoView = photoView;
		this.imageFile = imageFile;
		this.hidePager = hidePager;
	}

	/*
	 * 先显示本地图片文件，并按需显示加载进度
	 */
	@Override
	public final void showLoadedImage() {
		if (this.loadIntoView) {
			// The file's bitmap goes into the view before the loading view is shown.
			this.photoView.setImageBitmap(BitmapFiles.decodeFile(this.imageFile));
		}
		
		if (!this.hidePager)
			ImageViewPager.getLoadingView(this.pagerAdapter.pager).setVisibility(View.VISIBLE);
	}

	/*
	 * 在图片加载失败时给用户提示
	 */
	@Override
	public final void showLoadError(LoadFailure reason) {
		String errorMessage = null;
		// Each failure type maps to a fixed English message; a type not listed leaves the message
		// null.
		switch (reason.type) {
		case IO_ERROR:
			errorMessage = "Input/Output error";
			break;
		case DECODING_ERROR:
			errorMessage = "Image can't be decoded";
			break;
		case NETWORK_DENIED:
			errorMessage = "Downloads are denied";
			break;
		case OUT_OF_MEMORY:
			errorMessage = "Out Of Memory error";
			break;
		case UNKNOWN:
			errorMessage = "Unknown error";
			break;
		}
		// The toast uses the adapter's pager as its context.
		ActivityLauncher.showToast(pagerAdapter.pager, errorMessage);
		// The loading view leaves the layout after a failure.
		ImageViewPager.getLoadingView(this.pagerAdapter.pager).setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A finished load hides the loading view, just as a failure does.
		ImageViewPager.getLoadingView(this.pagerAdapter.pager).setVisibility(View.GONE);
	}
}
