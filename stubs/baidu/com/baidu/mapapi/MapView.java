/*
 * Stand-in for the Baidu map SDK, which can't be had: a plain view that draws no map. It keeps a
 * centre and a zoom level for its Projection, draws its overlays' markers, and lays out each child
 * with its alignment point at the pixel its LayoutParams give.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	private GeoPoint center = new GeoPoint(0, 0);

	/** The zoom level the projection works at (the world is 256 * 2^15 pixels wide). */
	static final int ZOOM_LEVEL = 15;

	private final List<ItemizedOverlay> overlays = new ArrayList<ItemizedOverlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return new MapController(this);
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public List<ItemizedOverlay> getOverlays() {
		return overlays;
	}

	GeoPoint getMapCenter() {
		return center;
	}

	void setMapCenter(GeoPoint point) {
		center = point;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int left = params.x;
			int top = params.y;
			int horizontal = params.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vertical = params.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			if (horizontal == Gravity.CENTER_HORIZONTAL)
				left -= width / 2;
			else if (horizontal == Gravity.RIGHT)
				left -= width;
			if (vertical == Gravity.CENTER_VERTICAL)
				top -= height / 2;
			else if (vertical == Gravity.BOTTOM)
				top -= height;
			child.layout(left, top, left + width, top + height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (ItemizedOverlay overlay : overlays)
			overlay.draw(canvas, this);
		super.dispatchDraw(canvas);
	}

	/**
	 * Where a child goes: (x, y) is the pixel, worked out with the Projection for the point, that
	 * the child's alignment point (a Gravity, e.g. BOTTOM | CENTER_HORIZONTAL) is put on.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		final int x;

		final int y;

		final int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
