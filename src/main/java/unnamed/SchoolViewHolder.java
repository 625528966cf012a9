/*
 * Caches the four child views of a school row between binds.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class SchoolViewHolder {
    public ImageView image;     //图片
    public TextView name;       //名称
    public TextView description; //描述
    public TextView kindText;


}
