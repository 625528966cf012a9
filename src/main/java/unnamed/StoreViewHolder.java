/*
 * Caches a store row's avatar, texts, pinned icon and picture so that rebinding skips
 * findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class StoreViewHolder {
    public ImageView avatar;
    public TextView contentText;
    public TextView dateText;
    public TextView personalCountText;
    public TextView viewCountText; //查看数量
    public ImageView topIcon;
    public ImageView picImage; //图片图标

}
