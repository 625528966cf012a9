/*
 * Shows face images whose list items are drawable resource ids stored as Integer. getView inflates
 * the item layout for each new row, caches its image view in a FaceViewHolder tag, and sets the
 * resource for the position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tallania.app.R;

import java.util.List;

/**
 * 标准表情的适配器
 */
public final class FaceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int count;
	private List faces;

	public FaceAdapter(Context context, List faces) {
		this.count = 0;

		this.inflater = LayoutInflater.from(context);
		this.faces = faces;
		// The count is read only once, here, so faces added to or removed from the list later are
		// not reflected by getCount.
		this.count = faces.size();
	}

	public final int getCount() {
		return this.count;
	}

	public final Object getItem(int position) {
		return this.faces.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		FaceViewHolder holder;
		if (convertView == null) {
			holder = new FaceViewHolder(this);
			convertView = inflater.inflate(R.layout.item_face, null);
			holder.faceImage = ((ImageView) convertView
					.findViewById(R.id.item_iv_face));
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}
		// A list element that is not an Integer throws ClassCastException here.
		int resId = ((Integer) this.faces.get(position)).intValue();
		holder.faceImage.setImageResource(resId);

		return convertView;
	}
}
