package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of the fans list row
 */
final class FansViewHolder {
  public TextView name;
  public ImageView avatar;
  /**
   * Unfollow button; its tag holds the row's Contact2.
   */
  public ImageView attention;
}
