/*
 * Shows a list of ThreadPostResult entries as rows inflated from personal_center_diary_item, with
 * the message turned into emoji spans, the date, reply and view counts, and an optional thumbnail.
 * getView builds a DiaryViewHolder once for each inflated row and stores it as the row's tag. A
 * recycled row therefore skips the findViewById lookups and only has its values rebound. The list
 * passed in is held by reference, so getCount and getView see the caller's later changes once the
 * adapter is notified.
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
 * 内容Adaper
 */
public final class DiaryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Raw list in which every element must be a ThreadPostResult, because getView casts it without
     * a check.
     */
    private ArrayList items;
    private Context context;
    private ImageLoader imageLoader;

    public DiaryAdapter(Context context, ArrayList data, ImageLoader imageLoader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.imageLoader = imageLoader;

    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DiaryViewHolder holder;
        // A null convertView means no row is available for reuse, so one is inflated and its child
        // views are cached in a new holder. Otherwise the holder stored as the tag at first
        // inflation is read back.
        if (convertView == null) {
            holder = new DiaryViewHolder();
            convertView = inflater.inflate(R.layout.personal_center_diary_item, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.personal_diary_listitem_content);
            holder.dateText = (TextView) convertView.findViewById(R.id.personal_diary_listitem_view_date);
            holder.replyCountText = (TextView) convertView.findViewById(R.id.personal_diary_listitem_msg_count);
            holder.viewCountText = (TextView) convertView.findViewById(R.id.personal_diary_listitem_view_count);
            holder.picImage = (ImageView) convertView.findViewById(R.id.personal_diary_listitem_content_pic);
            convertView.setTag(holder);
        } else {
            holder = (DiaryViewHolder) convertView.getTag();
        }

        ThreadPostResult postResult = (ThreadPostResult) items.get(position);

        holder.contentText.setText(EmojiManager.textToEmojiSpans(postResult.getMessage(), context));
        holder.dateText.setText(postResult.getDateline());
        holder.replyCountText.setText(postResult.getReplyCount());
        holder.viewCountText.setText(postResult.getViewCount());
        // A picture count above 0 shows the thumbnail from getPicUrl and limits the text to three
        // lines; an entry without one shows all its text.
        if (postResult.getPicCount() > 0) {
            holder.picImage.setVisibility(View.VISIBLE);
            this.imageLoader.displayImage(postResult.getPicUrl(), holder.picImage);
            holder.contentText.setMaxLines(3);
        } else {
            holder.picImage.setVisibility(View.GONE);
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
        }

        return convertView;
    }
}
