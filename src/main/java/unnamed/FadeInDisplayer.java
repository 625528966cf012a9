/*
 * Shows a bitmap in an ImageView and then fades the view in. fadeIn runs an alpha animation from
 * fully transparent to opaque over the given milliseconds, slowing toward the end.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * 
 * 流畅度渐显动画
 * 
 *         
 */
public final class FadeInDisplayer implements BitmapDisplayer {

	private int fadeDuration;

	public FadeInDisplayer(int fadeDuration) {
		this.fadeDuration = fadeDuration;
	}

	@Override
	public final Bitmap display(Bitmap bitmap, ImageView imageView) {
		imageView.setImageBitmap(bitmap);
		// 渐显动画
		fadeIn(imageView, fadeDuration);

		// The same bitmap is returned; nothing is copied or transformed.
		return bitmap;
	}

	public static void fadeIn(ImageView imageView, int durationMillis) {
		AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
		fadeImage.setDuration(durationMillis);
		fadeImage.setInterpolator(new DecelerateInterpolator());
		imageView.startAnimation(fadeImage);
	}

}
