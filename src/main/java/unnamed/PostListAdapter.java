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

/**
 * Rows for a list of ThreadPostResult items; every entry in items must be of that type, or getView
 * throws ClassCastException.
 */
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

	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@SuppressLint("ResourceAsColor")
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		PostViewHolder viewHolder = null;
		// A recycled row already carries its PostViewHolder as its tag, so inflation and view
		// lookups only run for new rows.
		if (paramView == null) {
			viewHolder = new PostViewHolder();
			paramView = inflater.inflate(
					R.layout.personal_center_list_item_nopic_new, null);
			viewHolder.typeIcon = (ImageView) paramView
					.findViewById(R.id.personal_center_post_type);
			viewHolder.content = (TextView) paramView
					.findViewById(R.id.personal_listitem_content);
			viewHolder.personalCount = (TextView) paramView
					.findViewById(R.id.personal_listitem_personal_count);
			viewHolder.date=(TextView)paramView.findViewById(R.id.personal_listitem_view_date);
			viewHolder.viewCount = (TextView) paramView
					.findViewById(R.id.personal_listitem_view_count);
			viewHolder.topIcon=(ImageView)paramView.findViewById(R.id.personal_listitem_personal_post_top);
			viewHolder.contentPic = (ImageView) paramView.findViewById(R.id.personal_listitem_content_pic);
			paramView.setTag(viewHolder);

		} else {
			viewHolder = (PostViewHolder) paramView.getTag();
		}
		ThreadPostResult localPictureTextRecord = (ThreadPostResult) this.items
				.get(paramInt);
		// The type icon is picked by the exact source text. Any other clears it, so a recycled
		// row shows no earlier icon.
		if (localPictureTextRecord.getSource().equals("Android客户端")) {
			viewHolder.typeIcon.setBackgroundResource(R.drawable.android);
		} else if (localPictureTextRecord.getSource().equals("iPhone客户端")) {
			viewHolder.typeIcon.setBackgroundResource(R.drawable.apple);
		} else if (localPictureTextRecord.getSource().equals("家长圈")) {
			viewHolder.typeIcon.setBackgroundResource(R.drawable.qipao);
		} else {
			viewHolder.typeIcon.setBackgroundResource(0);
		}
		
		// Flag values above 6 show the top marker. Both branches set visibility because a recycled
		// row may still show the previous item's state.
		if(localPictureTextRecord.getDisplayOrder()>6)
		{
			viewHolder.topIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.topIcon.setVisibility(View.GONE);
		}
		viewHolder.content.setText(EmojiManager.textToEmojiSpans(
				localPictureTextRecord.getMessage(), this.context));

		viewHolder.date.setText(localPictureTextRecord.getDateline());
		viewHolder.personalCount.setText(localPictureTextRecord.getReplyCount());
		viewHolder.viewCount.setText(localPictureTextRecord.getViewCount());
		// A picture is loaded only when the picture count is positive. Otherwise the image
		// view is hidden, so a recycled row shows no old picture.
		if (localPictureTextRecord.getPicCount() > 0) {
			imageLoader.displayImage(localPictureTextRecord.getPicUrl(),
					viewHolder.contentPic);
			viewHolder.contentPic.setVisibility(View.VISIBLE);
		} else {
			viewHolder.contentPic.setVisibility(View.GONE);
		}

		return paramView;
	}
}
