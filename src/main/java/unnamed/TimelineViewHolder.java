/*
 * Keeps one timeline row's views so TimelineAdapter looks them up once per inflated row.
 * commentsParent is shown or hidden as a whole, while commentList receives the comment views.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallania.widget.CollapsibleTextView;

/**
 * Cached views of the timeline item
 */
final class TimelineViewHolder {
  public ImageView avatar;
  public TextView nickname;
  public CollapsibleTextView desc;
  public TextView deleteButton;
  public TextView publishTime;
  public LinearLayout imagesLayout;
  public LinearLayout commentsParent;
  public LinearLayout commentList;
  public ImageButton showCommentButton;
}
