/*
 * Attaching takes over the view's touch listener and switches the view to matrix scaling. Touches
 * feed a ScaleGestureDetector for pinch and a GestureDetector for drag and double tap. Each
 * gesture edits scaleMatrix and then calls updateMatrix. updateMatrix rebuilds displayMatrix from
 * scratch and writes its edge correction back into scaleMatrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and drag for an ImageView. The image is fitted into the view, then scaleMatrix applies
 * the user's zoom (1 to 3 times) and offset in view coordinates. A double tap zooms to 1.75 and
 * back, step by step through ZoomStepRunnable.
 */
public final class ImageZoomAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener,
		ScaleGestureDetector.OnScaleGestureListener {
	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3f;

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	/** The user's zoom and offset, applied after fitting the image into the view. */
	final Matrix scaleMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];

	public ImageZoomAttacher(ImageView imageView) {
		this.imageView = imageView;
		gestureDetector = new GestureDetector(imageView.getContext(), this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public float getScale() {
		scaleMatrix.getValues(values);
		// Scaling here is always uniform, so the x scale stands for both axes.
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Fits the image into the view, applies scaleMatrix, keeps the image over the view (centred
	 * where it is smaller) and shows the result.
	 */
	public void updateMatrix() {
		Drawable drawable = imageView.getDrawable();
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		// Before layout, or without a drawable, there is nothing to fit and the shown matrix is
		// left unchanged.
		if (drawable == null || width == 0 || height == 0)
			return;
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		displayMatrix.setRectToRect(rect, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
		displayMatrix.postConcat(scaleMatrix);
		displayMatrix.mapRect(rect);
		float dx = offset(rect.left, rect.right, width);
		float dy = offset(rect.top, rect.bottom, height);
		// The correction also goes into scaleMatrix, so the next gesture starts from the corrected
		// position.
		scaleMatrix.postTranslate(dx, dy);
		displayMatrix.postTranslate(dx, dy);
		imageView.setImageMatrix(displayMatrix);
	}

	/**
	 * The shift that centres a side shorter than the view, or closes a gap at its edge.
	 */
	private static float offset(float start, float end, int size) {
		if (end - start <= size)
			return (size - (end - start)) / 2 - start;
		if (start > 0)
			return -start;
		// A side from -200 to 500 in a 600-pixel view shifts by 600 - 500 = 100, so its end meets
		// the edge.
		if (end < size)
			return size - end;
		return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While zoomed in, a drag moves the image instead of paging.
		if (event.getAction() == MotionEvent.ACTION_DOWN && v.getParent() != null)
			v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming, so both detectors see every move
		// and up event.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Drags are ignored during a pinch, and at scale 1, where the image already fits.
		if (!scaleDetector.isInProgress() && getScale() > MIN_SCALE) {
			scaleMatrix.postTranslate(-distanceX, -distanceY);
			updateMatrix();
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		float scale = getScale();
		// Below 1.75 the tap zooms to 1.75; at 1.75 or above, including 3, it returns to 1.
		float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
		BitmapFiles.postOnAnimationCompat(imageView, new ZoomStepRunnable(this, scale, target, e.getX(), e.getY()));
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		// The factor is clamped so the scale stays within 1 to 3. At scale 2.5, a factor of 1.5
		// becomes 3 / 2.5 = 1.2.
		float factor = Math.max(MIN_SCALE / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
		scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		updateMatrix();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
