/*
 * ImageLoader builds a plain instance when no listener is given, so it can call every callback
 * without null checks. Subclasses override only the callbacks they need.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callbacks of one ImageLoader request, all on the main thread; each does nothing unless
 * overridden.
 */
public class ImageLoadAdapter {

	public ImageLoadAdapter() {
	}

	/**
	 * The request has started.
	 */
	public void showLoadedImage() {
	}

	/**
	 * The image could not be loaded.
	 */
	public void showLoadError(LoadFailure failure) {
	}

	/**
	 * The image is shown in the view.
	 */
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
