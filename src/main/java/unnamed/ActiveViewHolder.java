/*
 * Keeps one ActiveAdapter row's views so getView looks them up only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 动态列表项缓存
 */
final class ActiveViewHolder {
  public TextView name;
  public TextView content;
  public TextView time;
  public ImageView avatar;
  public ImageView followButton;
  public TextView reply;
}
