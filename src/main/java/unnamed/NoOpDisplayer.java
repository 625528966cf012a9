/*
 * Leaves the ImageView untouched and only returns the bitmap it was given.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class NoOpDisplayer implements BitmapDisplayer {
	public NoOpDisplayer() {
	}

	@Override
	public final Bitmap display(Bitmap bitmap, ImageView imageView) {
		return bitmap;
	}

}
