/*
 * Binds a list of Contact2 entries into rows of the fans_list_myself layout, each showing the
 * contact's name, an image loaded by ImageLoader, and a button that starts an unfollow. A single
 * FansUnfollowListener serves all rows and reads the target contact from the button tag. The items
 * list and the progressDialog field are shared with that listener's UnfollowHandler. After a
 * successful unfollow, that handler dismisses the dialog and removes the contact from items.
 */
package unnamed;

import android.app.ProgressDialog;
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
 * Adapter for the follow list; every row shows a Contact2 with an unfollow button.
 */
public final class FansAdapter extends BaseAdapter {
  /**
   * Unfollow click listener
   */
  private View.OnClickListener unfollowListener = new FansUnfollowListener(
      this);
  Context context;
  ArrayList items;
  private LayoutInflater inflater;
  private ImageLoader imageLoader;
  ProgressDialog progressDialog;

  public FansAdapter(Context context, ArrayList items, ImageLoader imageLoader) {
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

  public final View getView(int position, View convertView, ViewGroup parent) {
    FansViewHolder holder;
    if (convertView == null) {
      holder = new FansViewHolder();
      convertView = this.inflater.inflate(R.layout.fans_list_myself, null);

      holder.avatar = (ImageView) convertView.findViewById(R.id.fans_list_myself_head_img);
      holder.name = (TextView) convertView.findViewById(R.id.fans_list_myself_name);
      holder.attention = (ImageView) convertView.findViewById(R.id.fans_list_myself_attention);

      convertView.setTag(holder);
    } else {
      holder = (FansViewHolder) convertView.getTag();
    }

    // Items are cast to Contact2, so the list must hold only that type.
    Contact2 contact = (Contact2) this.items.get(position);

    holder.name.setText(contact.getName());
    this.imageLoader.loadImage(contact.getAvatar(), holder.avatar);

    // The tag, background and listener are set again on every bind, so a recycled row carries
    // nothing over from its previous contact.
    holder.attention.setTag(contact);
    holder.attention.setBackgroundResource(R.drawable.quxiaogz);
    holder.attention.setOnClickListener(this.unfollowListener);

    return convertView;
  }
}
