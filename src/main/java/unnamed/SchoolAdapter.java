/*
 * Binds a list of TallaNia items to school rows from school_listitem: an image loaded through
 * ImageLoader, a name, a description and a kind label. Each inflated row caches its views in a
 * SchoolViewHolder stored as its tag. Every bind rewrites the image, name and description.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallania.app.R;

import java.util.ArrayList;

/**
 * 学校列表适配器
 */
public final class SchoolAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private int layoutId;
    /**
     * Every element must be a TallaNia, because getView casts it without a check.
     */
    private ArrayList items;
    private ImageLoader imageLoader;

    // layoutId 参数不被使用，总是使用 school_listitem 布局
    public SchoolAdapter(Context context, ArrayList data, int layoutId,ImageLoader imageLoader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = R.layout.school_listitem;
        this.items = data;
        this.imageLoader = imageLoader;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SchoolViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the list's layout parameters are not applied to the
            // row's root view.
            convertView = inflater.inflate(layoutId, null);
            holder = new SchoolViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.school_listitem_img);
            holder.name = (TextView) convertView.findViewById(R.id.school_listitem_name);
            holder.description = (TextView) convertView.findViewById(R.id.school_listitem_descrip);
            holder.kindText = (TextView) convertView.findViewById(R.id.school_listitem_k);
            convertView.setTag(holder);
        } else {
            holder = (SchoolViewHolder) convertView.getTag();
        }

        TallaNia item = (TallaNia) items.get(position);
        // Loaded without a listener, so school images appear without the fade used in the feed.
        this.imageLoader.displayImage(item.getImg(), holder.image);
        holder.name.setText(item.getName());
        // The row's TallaNia is kept on the name view for listeners to read.
        holder.name.setTag(item);


        holder.description.setText(item.getDescription());
        // An empty kind leaves kindText as it is, so a recycled row keeps its previous text.
        if (!StringUtils.isEmpty(item.getKind())) {
            // A kind for which StringUtils.toInt(kind, 100) returns 0 shows school_list_k_no. Any
            // other non-empty kind is inserted into the school_list_k format string; for example,
            // kind "3" fills its placeholder with "3".
            if (StringUtils.toInt(item.getKind(), 100) == 0) {
                holder.kindText.setText(R.string.school_list_k_no);
            } else {
                String kindFormat = context.getString(R.string.school_list_k);
                holder.kindText.setText(String.format(kindFormat, item.getKind()));
            }
        }
        return convertView;
    }


}
