/*
 * Caches the child views of one diary row so getView can rebind them without searching again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class DiaryViewHolder {
    public TextView contentText;//内容
    public ImageView picImage;
    public TextView dateText; //日期
    public TextView replyCountText; //回复计数
    public TextView viewCountText;//浏览数量

}
