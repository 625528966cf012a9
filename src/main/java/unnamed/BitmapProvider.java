/*
 * Supplies a bitmap on request through its single loadBitmap method.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract interface BitmapProvider {
	public abstract Bitmap loadBitmap();
}
