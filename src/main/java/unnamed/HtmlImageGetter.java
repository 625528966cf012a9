/*
 * Resolves the image sources in Html text to drawable resources of the app's own package by name,
 * and returns each one sized 24 by 24 pixels.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

public final class HtmlImageGetter implements Html.ImageGetter {

	private final Context context;

	public HtmlImageGetter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public final Drawable getDrawable(String source) {
		// 根据标签中图片名映射资源编号
		Integer drawableID = context.getResources().getIdentifier(source,
				"drawable", context.getPackageName());
		// An unknown name gets null, so that Html shows its placeholder.
		if (drawableID == 0)
			return null;
		Drawable emojiDrawable = context.getResources().getDrawable(drawableID);
		// The bounds give the drawable its size in the line, because Html draws the returned
		// drawable at its bounds.
		emojiDrawable.setBounds(0, 0, 24, 24);
		return emojiDrawable;
		
	} 
}
