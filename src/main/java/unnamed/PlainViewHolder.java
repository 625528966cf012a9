package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of a list row with an image and a text
 */
final class PlainViewHolder {
  /**
   * Public fields so an adapter can assign and read them directly.
   */
  public TextView title;
  public ImageView avatar;
}
