/*
 * Fades an image in the first time a given URL finishes loading, and skips the fade on later loads
 * of that URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ImageFadeListener extends ImageLoadAdapter {

    // 已经做过淡入动画的图片地址
    private static List shownUrls = Collections.synchronizedList(new LinkedList());

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            // The list is static, so every instance in the process shares one first-display check.
            boolean firstDisplay = !shownUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInDisplayer.fadeIn(imageView, 500);
                shownUrls.add(imageUri);
            }
        }
    }
}
