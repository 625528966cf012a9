/*
 * Caches the seven views of one post row, stored as the row's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class PostViewHolder {
	public ImageView typeIcon;
	public TextView content;
	public TextView personalCount;
	public TextView viewCount;
	public TextView date;
	public ImageView topIcon;
	public ImageView contentPic;
}
