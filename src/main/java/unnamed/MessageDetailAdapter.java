/*
 * Binds MessageItem records to rows showing an avatar, a name line and a date. Each row stores its
 * record as the tag of the avatar and name views. This lets the one MessageClickListener shared by
 * all rows tell which record was clicked. The ImageLoader singleton is fetched on the first
 * getView and reused after that.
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

public final class MessageDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int layoutId;
	private ArrayList items;
	private ImageLoader imageLoader;
	private View.OnClickListener clickListener;
	private Context context;

	public MessageDetailAdapter(Context context, ArrayList items, int layoutId) {
		this.clickListener = new MessageClickListener(this);
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutId = R.layout.mamabweibo_list_item;
		this.items = items;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		MessageViewHolder holder;
		// Recycled rows reuse the holder from their tag, while new rows inflate the layout and
		// cache its three views.
		if (convertView == null) {
			convertView = this.inflater.inflate(this.layoutId, null);
			holder = new MessageViewHolder();
			holder.avatar = ((ImageView) convertView
					.findViewById(R.id.message_detail_listitem_userface));
			holder.username = ((TextView) convertView
					.findViewById(R.id.message_detail_listitem_username));
			holder.date = ((TextView) convertView
					.findViewById(R.id.message_detail_listitem_date));
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		MessageItem record = (MessageItem) this.items.get(position);
		// The name view shows the record's label together with its content, after EmojiManager has
		// turned the content into emoji spans.
		holder.username.setText(ActivityLauncher.prefixLabel(record
				.getLabel(), EmojiManager.textToEmojiSpans(
				record.getContent(),context))) ;
				
		holder.username.setTag(record);
		holder.date.setText(record.getDate());
		// The tags and the listener are set again on every bind, because a recycled view still
		// carries the previous record.
		holder.avatar.setTag(record);
		holder.avatar.setOnClickListener(this.clickListener);
		if (this.imageLoader == null) {
			this.imageLoader = ImageLoader.getInstance();
		}
		this.imageLoader.displayImage(record.getAvatarUrl(),
				holder.avatar);

		return convertView;
	}
}
