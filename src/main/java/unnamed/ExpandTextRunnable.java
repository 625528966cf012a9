/*
 * Sets the collapsed state of a CollapsibleTextView, reaching its content and toggle text views
 * through static accessors. The owner argument is not stored.
 */
package unnamed;

import android.view.View;

import com.tallania.widget.CollapsibleTextView;

/**
 * Collapses a long text to 6 lines and shows the "spread" toggle, after the layout pass that
 * found the text too long.
 */
public final class ExpandTextRunnable implements Runnable {
	private CollapsibleTextView textView;

	/**
	 * Both arguments are the same view.
	 */
	public ExpandTextRunnable(CollapsibleTextView owner, CollapsibleTextView textView) {
		this.textView = textView;
	}

	@Override
	public final void run() {
		CollapsibleTextView.getContentText(textView).setMaxLines(6);
		CollapsibleTextView.getToggleText(textView).setVisibility(View.VISIBLE);
		// getSpreadText supplies the toggle's label for this collapsed state.
		CollapsibleTextView.getToggleText(textView).setText(CollapsibleTextView.getSpreadText(textView));
	}
}
