/*
 * Only updateDrawState is overridden. Clicks still open the URL through URLSpan, while drawing
 * uses the paint's link colour without an underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link in the link colour without an underline; a click opens the URL as URLSpan does.
 */
public final class CustomUrlSpan extends URLSpan {

	public CustomUrlSpan(String url) {
		super(url);
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false);
	}
}
