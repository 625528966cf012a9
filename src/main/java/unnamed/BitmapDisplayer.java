/*
 * ImageLoader calls its ImmediateDisplayer through this interface, on the main thread, for each
 * finished load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into its view and returns the bitmap that is shown.
 */
public interface BitmapDisplayer {
	public abstract Bitmap display(Bitmap bitmap, ImageView imageView);
}
