/*
 * Stacks 28 cells at equal heights and maps the touch y to a cell. A down or move reports to the
 * listener only when the cell changes; the first cell reports onIndexDismissed instead of a
 * letter.
 */
package com.tallania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import unnamed.RulerListener;

/**
 * The index beside the contact list: a search cell on top, then A to Z and '#'. Touching it
 * tells the listener which cell is under the finger; it stays shaded until onIndexDismissed.
 */
public class RulerView extends View {
	/**
	 * The first character is the search cell.
	 */
	private static final String CELLS = "\u2191ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private RulerListener listener;
	/**
	 * -1 means no cell yet in this touch, so the first cell touched always reports.
	 */
	private int selected = -1;

	public RulerView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnRulerChangedListener(RulerListener listener) {
		this.listener = listener;
	}

	/**
	 * Clears the shading left by the last touch.
	 */
	public void onIndexDismissed() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 24 dp wide unless the width spec forces otherwise; the height is what the parent gives.
		setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellHeight = (float) getHeight() / CELLS.length();
		paint.setTextSize(Math.min(cellHeight * 0.8f, 14 * density));
		for (int i = 0; i < CELLS.length(); i++)
			canvas.drawText(CELLS.substring(i, i + 1), getWidth() / 2f, cellHeight * (i + 0.8f), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a listener touches go on to views below.
		if (listener == null)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only onIndexDismissed clears this shading; lifting the finger leaves it.
			setBackgroundColor(0x40000000);
			listener.setIndexVisible(true);
			// fall through: the touched cell counts
		case MotionEvent.ACTION_MOVE:
			// At height 560, y 100 gives 100 * 28 / 560 = 5, the cell for E; y above or below the
			// view is clamped to the first or last cell.
			int cell = (int) (event.getY() * CELLS.length() / getHeight());
			cell = Math.max(0, Math.min(cell, CELLS.length() - 1));
			if (cell != selected) {
				selected = cell;
				if (cell == 0)
					listener.onIndexDismissed();
				else
					listener.onLetterSelected(CELLS.charAt(cell));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Reset so the next touch reports its first cell even if it is the same one.
			selected = -1;
			listener.setIndexVisible(false);
			break;
		}
		// Consumes every event, so moves and the up keep arriving.
		return true;
	}
}
