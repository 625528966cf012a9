/*
 * Hands zoom and pan of the image to an ImageZoomAttacher and has it recompute its matrix whenever
 * the drawable or the view size changes.
 */
package com.tallania.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import unnamed.ImageZoomAttacher;

/**
 * An image fitted into the view that can be zoomed with two fingers or a double tap and dragged
 * while zoomed.
 */
public class PhotoView extends ImageView {
	private ImageZoomAttacher attacher;

	public PhotoView(Context context) {
		super(context);
		attacher = new ImageZoomAttacher(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// null while ImageView's own constructor runs
		if (attacher != null)
			attacher.updateMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new view size needs a new fit of the image.
		attacher.updateMatrix();
	}
}
