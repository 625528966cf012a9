/*
 * Binds ThreadPostResult posts to rows showing a source icon, a top icon, the message with emoji
 * spans, the date, two counts and an optional picture. New rows inflate one layout and cache their
 * views in a PostViewHolder tag. Every bind sets each view again, so recycled rows carry nothing
 * over. Pictures load through the ImageLoader passed in.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallania.app.R;

import java.util.ArrayList;

public final class PostListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	private ImageLoader imageLoader;

	public PostListAdapter(Context context, ArrayList items,
			ImageLoader imageLoader) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.imageLoader = imageLoader;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		PostViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new PostViewHolder();
			convertView = inflater.inflate(
					R.layout.personal_center_list_item_nopic_new, null);
			viewHolder.typeIcon = (ImageView) convertView
					.findViewById(R.id.personal_center_post_type);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.personal_listitem_content);
			viewHolder.personalCount = (TextView) convertView
					.findViewById(R.id.personal_listitem_personal_count);
			viewHolder.date=(TextView)convertView.findViewById(R.id.personal_listitem_view_date);
			viewHolder.viewCount = (TextView) convertView
					.findViewById(R.id.personal_listitem_view_count);
			viewHolder.topIcon=(ImageView)convertView.findViewById(R.id.personal_listitem_personal_post_top);
			viewHolder.contentPic = (ImageView) convertView.findViewById(R.id.personal_listitem_content_pic);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (PostViewHolder) convertView.getTag();
		}
		// The list element must be a ThreadPostResult with a non-null source, since equals is
		// called on that source.
		ThreadPostResult post = (ThreadPostResult) this.items
				.get(position);
		// The type icon is picked by the exact source text. Any other clears it, so a recycled
		// row shows no earlier icon.
		if (post.getSource().equals("Android客户端")) {
			viewHolder.typeIcon.setBackgroundResource(R.drawable.android);
		} else if (post.getSource().equals("iPhone客户端")) {
			viewHolder.typeIcon.setBackgroundResource(R.drawable.apple);
		} else if (post.getSource().equals("家长圈")) {
			viewHolder.typeIcon.setBackgroundResource(R.drawable.qipao);
		} else {
			viewHolder.typeIcon.setBackgroundResource(0);
		}
		
		// The top icon shows only when the display order is above 6: an order of 7 shows it, while
		// 6 hides it.
		if(post.getDisplayOrder()>6)
		{
			viewHolder.topIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.topIcon.setVisibility(View.GONE);
		}
		// EmojiManager turns emoji text in the message into spans, using this adapter's context.
		viewHolder.content.setText(EmojiManager.textToEmojiSpans(
				post.getMessage(), this.context));

		viewHolder.date.setText(post.getDateline());
		viewHolder.personalCount.setText(post.getReplyCount());
		viewHolder.viewCount.setText(post.getViewCount());
		// A picture is loaded only when the picture count is positive. Otherwise the image
		// view is hidden, so a recycled row shows no old picture.
		if (post.getPicCount() > 0) {
			// The picture URL and its view go to the ImageLoader, and the view is made visible in
			// the same bind.
			imageLoader.displayImage(post.getPicUrl(),
					viewHolder.contentPic);
			viewHolder.contentPic.setVisibility(View.VISIBLE);
		} else {
			viewHolder.contentPic.setVisibility(View.GONE);
		}

		return convertView;
	}
}
