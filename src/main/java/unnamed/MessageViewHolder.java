package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of a MessageDetailAdapter row
 */
final class MessageViewHolder {
	public ImageView avatar;
	/**
	 * Shows the label and the content; its tag holds the row's MessageItem.
	 */
	public TextView username;
	public TextView date;
}
