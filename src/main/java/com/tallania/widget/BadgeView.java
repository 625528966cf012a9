/*
 * Puts itself, a TextView, over a target view by wrapping the target in a new frame at runtime;
 * show and hide only toggle visibility.
 */
package com.tallania.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count shown over the top right corner of a target view. The target is moved into a
 * FrameLayout that takes its place, its layout params and its id in the parent, so layout rules
 * naming the id still hold. The badge starts hidden.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		setVisibility(View.GONE);
		// The target must already be attached to a ViewGroup parent.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		FrameLayout frame = new FrameLayout(context);
		// The id moves to the frame and is cleared on the target, so only one view in the parent
		// holds it.
		frame.setId(target.getId());
		target.setId(View.NO_ID);
		parent.removeViewAt(index);
		// The frame goes in at the target's old index with the target's own layout params, so the
		// parent lays it out as before.
		parent.addView(frame, index, target.getLayoutParams());
		frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		// Added after the target, so the badge draws on top of it.
		frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
