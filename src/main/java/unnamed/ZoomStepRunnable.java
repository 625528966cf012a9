/*
 * Animates a zoom toward targetScale one frame at a time: each run scales the attacher's matrix
 * about a fixed pivot and reposts itself through BitmapFiles.postOnAnimationCompat.
 */
package unnamed;

import android.widget.ImageView;

final class ZoomStepRunnable implements Runnable {

    private ImageZoomAttacher attacher;

    private final float targetScale;
    private final float pivotX;
    private final float pivotY;
    private final float scaleStep;

    public ZoomStepRunnable(ImageZoomAttacher attacher, float currentScale, float targetScale,
                            float pivotX, float pivotY) {
        this.attacher = attacher;
        this.targetScale = targetScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;

        // Each frame zooms in or out by 7%. Equal scales take the shrinking step, so the first run
        // steps below the target and is corrected straight back.
        if (currentScale < targetScale) {
            scaleStep = 1.07f;
        } else {
            scaleStep = 0.93f;
        }
    }

    @Override
    public void run() {
        ImageView imageView = attacher.getImageView();

        // A null image view stops the animation, and nothing is reposted.
        if (null == imageView) {
            return;
        }

        attacher.scaleMatrix.postScale(scaleStep, scaleStep, pivotX, pivotY);
        attacher.updateMatrix();

        // We haven't hit our target scale yet, so post ourselves again
        float currentScale = attacher.getScale();
        // For example, from 1.0 to 2.0: after ten runs the scale is about 1.967 and the eleventh
        // reaches about 2.105. The correction then multiplies by about 0.950.
        if ((scaleStep > 1f && currentScale < targetScale)
                || (scaleStep < 1f && targetScale < currentScale)) {
            BitmapFiles.postOnAnimationCompat(imageView, this);
        } else {
            // We've passed our target zoom so scale back to it exactly
            float delta = targetScale / currentScale;
            attacher.scaleMatrix.postScale(delta, delta, pivotX, pivotY);
            attacher.updateMatrix();
        }
    }
}
