/*
 * Binds PostResponse entries, each wrapping a post result, to rows from
 * personal_center_list_item_mystore: the message with emoji spans, date, reply and view counts, a
 * pinned icon, the author's avatar and an optional picture. Rows are reused through a
 * StoreViewHolder kept as the row's tag. Avatar taps go to one shared StoreClickListener, which
 * reads the PostResponse stored on the avatar and opens that author's personal center.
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

public final class StoreAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds no state and is shared by all rows; the post comes from the clicked view's tag.
     */
    private View.OnClickListener clickListener = new StoreClickListener();
    /**
     * Every element must be a PostResponse; each value shown is read through getPostResult.
     */
    private ArrayList items;
    private ImageLoader imageLoader;


    public StoreAdapter(Context context, ArrayList data, ImageLoader imageLoader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.imageLoader = imageLoader;
    }

    @Override
    public final int getItemViewType(int position) {
        PostResponse postResponse = (PostResponse) items.get(position);
        // Type 1 is a post with a picture and type 0 is one without, so recycled rows come from
        // the same group.
        return postResponse.getPostResult().getPicCount() > 0 ? 1 : 0;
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHolder holder;
        if (convertView == null) {
            holder = new StoreViewHolder();
            convertView = inflater.inflate(R.layout.personal_center_list_item_mystore, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.personal_center_listitem_userface);
            holder.contentText = (TextView) convertView.findViewById(R.id.personal_listitem_content);
            holder.personalCountText = (TextView) convertView.findViewById(R.id.personal_listitem_personal_count);
            holder.dateText = (TextView) convertView.findViewById(R.id.personal_listitem_view_date);
            holder.viewCountText = (TextView) convertView.findViewById(R.id.personal_listitem_view_count);
            holder.topIcon = (ImageView) convertView.findViewById(R.id.personal_listitem_personal_post_top);
            holder.picImage = (ImageView) convertView.findViewById(R.id.personal_listitem_content_pic);
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }

        PostResponse postResponse = (PostResponse) items.get(position);

        // A displayOrder above 6 shows the pinned icon; for example, 7 shows it and 6 hides it.
        if (postResponse.getPostResult().getDisplayOrder() > 6) {
            holder.topIcon.setVisibility(View.VISIBLE);
        } else {
            holder.topIcon.setVisibility(View.GONE);
        }

        holder.contentText.setText(EmojiManager.textToEmojiSpans(postResponse.getPostResult().getMessage(), context));
        holder.dateText.setText(postResponse.getPostResult().getDateline());
        holder.personalCountText.setText(postResponse.getPostResult().getReplyCount());
        holder.viewCountText.setText(postResponse.getPostResult().getViewCount());


        // Tag and listener are set on every bind, so a recycled avatar always points to the
        // current row's post.
        holder.avatar.setTag(postResponse);
        holder.avatar.setOnClickListener(this.clickListener);

        // An authorId of 0 or less gets the face_loading drawable instead of an image load.
        if (postResponse.getPostResult().getAuthorId() <= 0) {
            holder.avatar.setImageResource(R.drawable.face_loading);
        } else {
            this.imageLoader.displayImage(postResponse.getPostResult().getAvatarUrl(), holder.avatar);
        }

        // The picture is loaded only when the post has one.
        if (postResponse.getPostResult().getPicCount() > 0) {
            this.imageLoader.displayImage(postResponse.getPostResult().getPicUrl(), holder.picImage);
        }

        return convertView;
    }

}
