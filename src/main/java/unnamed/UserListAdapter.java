/*
 * Binds each Contact2 to a fans_list_myself row. A recycled row brings its FansViewHolder in the
 * view tag, so findViewById runs only when a row is first inflated. The ImageLoader fills the
 * avatar on every bind.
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
 * Adapter for the fans and follow lists that offer no unfollow (Main's fans, and another user's
 * lists in PersonalCenter); every row shows a Contact2's avatar and name, and its unfollow button
 * (which FansAdapter fills) stays empty.
 */
public final class UserListAdapter extends BaseAdapter {
  /**
   * This is the caller's list itself, not a copy; after the list changes, notifyDataSetChanged
   * must be called.
   */
  private ArrayList items;
  private LayoutInflater inflater;
  private ImageLoader imageLoader;

  public UserListAdapter(Context context, ArrayList items, ImageLoader imageLoader) {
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
    // The position doubles as the id, so ids shift whenever the list changes.
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    FansViewHolder holder;
    if (convertView == null) {
      holder = new FansViewHolder();
      convertView = this.inflater.inflate(R.layout.fans_list_myself, null);

      holder.avatar = (ImageView) convertView.findViewById(R.id.fans_list_myself_head_img);
      holder.name = (TextView) convertView.findViewById(R.id.fans_list_myself_name);

      convertView.setTag(holder);
    } else {
      holder = (FansViewHolder) convertView.getTag();
    }

    // Every element must be a Contact2, or this cast throws.
    Contact2 contact = (Contact2) this.items.get(position);

    holder.name.setText(contact.getName());
    // Also called for recycled rows, so the reused ImageView is given this row's avatar.
    this.imageLoader.loadImage(contact.getAvatar(), holder.avatar);

    return convertView;
  }
}
