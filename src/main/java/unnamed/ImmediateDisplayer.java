/*
 * Sets the bitmap on the ImageView at once, with no animation, and returns it unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImmediateDisplayer implements BitmapDisplayer {
	public ImmediateDisplayer() {
	}

	@Override
	public final Bitmap display(Bitmap bitmap, ImageView imageView) {
		imageView.setImageBitmap(bitmap);
		return bitmap;
	}
}
