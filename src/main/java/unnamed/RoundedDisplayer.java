package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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

	public RoundedDisplayer(int paramInt) {
		this.radius = paramInt;
	}

	public final Bitmap display(Bitmap paramBitmap, ImageView paramImageView) {
		paramBitmap = RoundedDisplayer.roundCorners(paramBitmap, paramImageView,
				this.radius);
		paramImageView.setImageBitmap(paramBitmap);
		return paramBitmap;
	}

	/**
	 * Builds a new bitmap the size the image takes for the view's scale type, with the picture
	 * clipped to a rounded rectangle. A view not yet laid out, with zero width or height, counts
	 * as the bitmap's own size.
	 */
	private static Bitmap roundCorners(Bitmap srcBitmap, ImageView imageView,
			int radius) {

		int i6;
		int i7;
		int i8;
		int i9;

		int x2 = srcBitmap.getWidth();
		int y2 = srcBitmap.getHeight();
		int x1 = imageView.getWidth();
		int y1 = imageView.getHeight();
		if (x1 <= 0) {
			x1 = x2;
		}
		if (y1 <= 0) {
			y1 = y2;
		}
		// localRect1 is the source area of the bitmap, localRect2 the target area
		Rect localRect1;
		Rect localRect2;

		switch (imageView.getScaleType()) {
		default:

			// Fits the whole bitmap inside the view and keeps its aspect ratio. For a 200x100 view
			// and a 100x100 bitmap the output is 100x100.
			if ((float) x1 / y1 > (float) x2 / y2) {
				x1 = (int) (x2 / ((float) y2 / y1));
			} else {
				y1 = (int) (y2 / ((float) x2 / x1));
			}
			int i4 = x1;
			int i5 = y1;
			localRect1 = new Rect(0, 0, x2, y2);
			localRect2 = new Rect(0, 0, i4, i5);
			break;
		case CENTER_CROP:

			// Takes the centered part of the bitmap that has the view's aspect ratio. For a
			// 200x100 view and a 100x100 bitmap, y1 = 50, the source rows run from 25 to 75 and
			// the output is 100x50.
			if ((float) x1 / y1 > (float) x2 / y2) {
				y1 = (int) (y1 * ((float) x2 / x1));
				i9 = (y2 - y1) / 2;
				i8 = 0;
				x1 = x2;
			} else {
				x1 = (int) ((float) y2 / y1 * x1);
				i8 = (x2 - x1) / 2;
				y1 = y2;
				i9 = 0;
			}
			localRect1 = new Rect(i8, i9, i8 + x1, i9 + y1);
			localRect2 = new Rect(0, 0, x1, y1);
			break;
		case CENTER_INSIDE:

			// The output keeps the view size, and the bitmap is centered in it, shrunk but never
			// enlarged. For a 200x100 view and a 400x400 bitmap the target rect is
			// (50,0)-(150,100).
			if ((float) x1 / y1 > (float) x2 / y2) {
				i7 = Math.min(y1, y2);
				i8 = (int) (x2 / ((float) y2 / i7));
			} else {
				i8 = Math.min(x1, x2);
				i7 = (int) (y2 / ((float) x2 / i8));
			}
			i9 = (x1 - i8) / 2;
			i6 = (y1 - i7) / 2;
			localRect1 = new Rect(0, 0, x2, y2);
			localRect2 = new Rect(i9, i6, i8 + i9, i7 + i6);
			break;
		case FIT_XY:
			localRect1 = new Rect(0, 0, x2, y2);
			localRect2 = new Rect(0, 0, x1, y1);
			break;
		case CENTER:
		case MATRIX:
			// There is no scaling here: the center of the bitmap is cut down to at most the view
			// size.
			x1 = Math.min(x1, x2);
			y1 = Math.min(y1, y2);
			i8 = (x2 - x1) / 2;
			i9 = (y2 - y1) / 2;
			localRect1 = new Rect(i8, i9, i8 + x1, i9 + y1);
			localRect2 = new Rect(0, 0, x1, y1);
			break;
		}
		try {
			Bitmap localBitmap = Bitmap.createBitmap(x1, y1,
					Bitmap.Config.ARGB_8888);
			Canvas localCanvas = new Canvas(localBitmap);
			Paint localPaint = new Paint();
			RectF localRectF = new RectF(localRect2);

			localPaint.setAntiAlias(true);
			// An opaque black rounded mask is painted on a transparent canvas first. With SRC_IN
			// the bitmap is then kept only where the mask is.
			localCanvas.drawARGB(0, 0, 0, 0);
			localPaint.setColor(-16777216);
			localCanvas.drawRoundRect(localRectF, radius, radius, localPaint);
			localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			localCanvas.drawBitmap(srcBitmap, localRect1, localRectF,
					localPaint);
			return localBitmap;
		} catch (OutOfMemoryError localOutOfMemoryError) {
			Logger.errorWithException(localOutOfMemoryError,
					"Can't create bitmap with rounded corners. Not enough memory.");
		}
		return srcBitmap;
	}
}
