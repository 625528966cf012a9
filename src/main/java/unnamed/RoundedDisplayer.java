/*
 * Draws a bitmap with rounded corners into a new bitmap sized for the ImageView, then shows it.
 * roundCorners first picks a source rectangle of the bitmap and a destination rectangle according
 * to the view's scale type. It then paints a rounded rectangle and draws the bitmap only inside
 * it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 
 * 圆角的效果
 * 
 */
public final class RoundedDisplayer implements BitmapDisplayer {
	private final int radius;

	public RoundedDisplayer(int radius) {
		this.radius = radius;
	}

	public final Bitmap display(Bitmap bitmap, ImageView imageView) {
		bitmap = RoundedDisplayer.roundCorners(bitmap, imageView,
				this.radius);
		imageView.setImageBitmap(bitmap);
		return bitmap;
	}

	private static Bitmap roundCorners(Bitmap srcBitmap, ImageView imageView,
			int radius) {

		int top;
		int scaledHeight;
		int scaledWidth;
		int left;

		int x2 = srcBitmap.getWidth();
		int y2 = srcBitmap.getHeight();
		int x1 = imageView.getWidth();
		int y1 = imageView.getHeight();
		// A view that has not yet been laid out has zero size, so the bitmap's own size is used
		// instead.
		if (x1 <= 0) {
			x1 = x2;
		}
		if (y1 <= 0) {
			y1 = y2;
		}
		// srcRect is the source area of the bitmap, destRect the target area
		Rect srcRect;
		Rect destRect;

		switch (imageView.getScaleType()) {
		default:

			// Scale types not listed below fit the whole bitmap and keep its shape: a 200x100 view
			// with a 100x100 bitmap gives a 100x100 output.
			if ((float) x1 / y1 > (float) x2 / y2) {
				x1 = (int) (x2 / ((float) y2 / y1));
			} else {
				y1 = (int) (y2 / ((float) x2 / x1));
			}
			srcRect = new Rect(0, 0, x2, y2);
			destRect = new Rect(0, 0, x1, y1);
			break;
		case CENTER_CROP:

			// A 200x100 view over a 100x100 bitmap keeps the 2:1 shape, taking source rows 25 to
			// 75 for a 100x50 output.
			if ((float) x1 / y1 > (float) x2 / y2) {
				y1 = (int) (y1 * ((float) x2 / x1));
				top = (y2 - y1) / 2;
				left = 0;
				x1 = x2;
			} else {
				x1 = (int) ((float) y2 / y1 * x1);
				left = (x2 - x1) / 2;
				y1 = y2;
				top = 0;
			}
			srcRect = new Rect(left, top, left + x1, top + y1);
			destRect = new Rect(0, 0, x1, y1);
			break;
		case CENTER_INSIDE:

			// A 200x100 view with a 400x400 bitmap gives a 100x100 image placed at left 50 inside
			// a 200x100 output.
			if ((float) x1 / y1 > (float) x2 / y2) {
				scaledHeight = Math.min(y1, y2);
				scaledWidth = (int) (x2 / ((float) y2 / scaledHeight));
			} else {
				scaledWidth = Math.min(x1, x2);
				scaledHeight = (int) (y2 / ((float) x2 / scaledWidth));
			}
			left = (x1 - scaledWidth) / 2;
			top = (y1 - scaledHeight) / 2;
			srcRect = new Rect(0, 0, x2, y2);
			destRect = new Rect(left, top, scaledWidth + left, scaledHeight + top);
			break;
		case FIT_XY:
			srcRect = new Rect(0, 0, x2, y2);
			destRect = new Rect(0, 0, x1, y1);
			break;
		case CENTER:
		case MATRIX:
			// The middle of the bitmap is cut out, no larger than the view: a 50x50 view over a
			// 100x100 bitmap takes source 25 to 75 on both axes.
			x1 = Math.min(x1, x2);
			y1 = Math.min(y1, y2);
			left = (x2 - x1) / 2;
			top = (y2 - y1) / 2;
			srcRect = new Rect(left, top, left + x1, top + y1);
			destRect = new Rect(0, 0, x1, y1);
			break;
		}
		try {
			Bitmap rounded = Bitmap.createBitmap(x1, y1,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(rounded);
			Paint paint = new Paint();
			RectF destRectF = new RectF(destRect);

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(Color.BLACK);
			canvas.drawRoundRect(destRectF, radius, radius, paint);
			// SRC_IN keeps the bitmap only where the rounded rectangle was painted, which leaves
			// the corners transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(srcBitmap, srcRect, destRectF,
					paint);
			return rounded;
		} catch (OutOfMemoryError e) {
			Logger.errorWithException(e,
					"Can't create bitmap with rounded corners. Not enough memory.");
		}
		return srcBitmap;
	}
}
