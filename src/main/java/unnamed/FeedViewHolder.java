/*
 * A package-private holder with public fields and no logic, so a row's child views can be looked
 * up once and reused.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached child views for one feed row of PostAdapter.
 */
final class FeedViewHolder {
	public LinearLayout itemLayout;
	public ImageView userFace;
	public TextView userName;
	public TextView contentText;
	public TextView timeText;
	public TextView replyCountText;
	public TextView readCountText;
	public ImageView topIcon;
	public ImageView contentPic;
}
