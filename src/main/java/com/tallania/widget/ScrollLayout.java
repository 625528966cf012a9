/*
 * Lays children out in a row, child i from i times the width, and shows one by the scroll x. A
 * sideways drag taken from the children moves the scroll x directly; on release the offset from
 * the current screen chooses the target, and a Scroller animates there, stepped frame by frame in
 * computeScroll. currentScreen changes only in scrollToScreen and setCurrentScreen, and both tell
 * the listener.
 */
package com.tallania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.TabSelectListener;

/**
 * Screens side by side, each as wide as the layout, one shown at a time. While scrolling is
 * enabled a horizontal swipe of a quarter of the width moves to the next screen. The listener
 * hears of each change of the current screen.
 */
public class ScrollLayout extends ViewGroup {
	private Scroller scroller;
	private int touchSlop;
	private int currentScreen;
	private boolean scrollEnabled = true;
	/**
	 * True once a touch is claimed as a sideways drag.
	 */
	private boolean dragging;
	private float downX;
	private float downY;
	private float lastX;
	private TabSelectListener screenChangeListener;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChangeListener(TabSelectListener listener) {
		this.screenChangeListener = listener;
	}

	public void setIsScroll(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child gets the layout's own specs, so with an exact width it is as wide as the
		// layout.
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		// A screen chosen before the first layout is shown now.
		if (changed)
			scrollTo(currentScreen * width, 0);
	}

	/**
	 * Shows the screen at once and tells the listener, also when it is the current one: Main
	 * shows the feed again so after a post is published.
	 */
	public void scrollToScreen(int screen) {
		// Clamped to a valid screen; with no children this gives 0.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		// Stops any running animation so computeScroll won't move the view afterwards.
		scroller.forceFinished(true);
		scrollTo(screen * getWidth(), 0);
		currentScreen = screen;
		if (screenChangeListener != null)
			screenChangeListener.onTabSelected(screen);
	}

	/**
	 * Scrolls smoothly to the screen.
	 */
	public void scrollToPage(int screen) {
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		// The distance is taken from the current scroll x, so an animation begun mid-drag still
		// ends on the screen.
		scroller.startScroll(getScrollX(), 0, screen * getWidth() - getScrollX(), 0);
		invalidate();
		// The listener hears of the change when the animation starts, not when it ends.
		setCurrentScreen(screen);
	}

	private void setCurrentScreen(int screen) {
		if (screen != currentScreen) {
			currentScreen = screen;
			if (screenChangeListener != null)
				screenChangeListener.onTabSelected(screen);
		}
	}

	@Override
	public void computeScroll() {
		// True while the animation runs; each step posts another redraw until it ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Takes the touch from the screen's views once the finger moves sideways more than upwards.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollEnabled)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			lastX = downX;
			// A touch during an animation is taken at once, so it catches the moving screens.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// Claimed only past the touch slop and when the sideways move exceeds the vertical
			// one.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		// Returning true takes the rest of the gesture from the children and sends it to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollEnabled)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left raises the scroll x, so the content follows the finger.
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// At width 480 on screen 1, scroll x 620 gives offset 140, more than 120, so it moves
			// to screen 2; offset 100 returns to screen 1.
			int offset = getScrollX() - currentScreen * getWidth();
			if (offset > getWidth() / 4)
				scrollToPage(currentScreen + 1);
			else if (offset < -getWidth() / 4)
				scrollToPage(currentScreen - 1);
			else
				scrollToPage(currentScreen);
			break;
		}
		return true;
	}
}
