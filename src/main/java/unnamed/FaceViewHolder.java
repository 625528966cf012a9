/*
 * Holds the image view of one face row; the adapter argument is not kept.
 */
package unnamed;

import android.widget.ImageView;

final class FaceViewHolder {
	public ImageView faceImage;

	FaceViewHolder(FaceAdapter adapter) {
	}
}
