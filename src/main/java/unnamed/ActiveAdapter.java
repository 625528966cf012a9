/*
 * Binds a list of StatusResult entries into rows of a given layout, keeping each row's views in an
 * ActiveViewHolder stored as the row tag. Each bind loads an image through ImageLoader and sets
 * the user name and the emoji-converted content. It then shows either a reply line or a follow
 * button, chosen from the entry's level. One FollowClickListener instance serves every row and
 * finds its target through the button tag. That listener stores its progress dialog in
 * progressDialog, and FollowHandler later dismisses it.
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

public final class ActiveAdapter extends BaseAdapter {
  /**
   * Set by FollowClickListener when a follow starts; FollowHandler dismisses it when the result
   * arrives.
   */
  ProgressDialog progressDialog;
  /**
   * Adapter context
   */
  Context context;
  /**
   * List data
   */
  private ArrayList items;
  /**
   * Layout inflater
   */
  private LayoutInflater inflater;
  /**
   * Layout id
   */
  private int layoutRes;
  /**
   * Follow listener
   */
  private View.OnClickListener followListener = new FollowClickListener(this);
  /**
   * Image loader
   */
  private ImageLoader imageLoader;

  public ActiveAdapter(Context context, ArrayList items, int layoutRes, ImageLoader imageLoader) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.layoutRes = layoutRes;
    this.items = items;
    this.imageLoader = imageLoader;
  }

  @Override
  public final int getCount() {
    return this.items.size();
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
  public final View getView(int position, View convertView,
      ViewGroup parent) {
    ActiveViewHolder holder;
    if (convertView == null) {
      // The row's views are looked up only on this first inflation; later binds of a recycled row
      // read them back through the holder tag.
      convertView = this.inflater.inflate(this.layoutRes, null);

      holder = new ActiveViewHolder();
      holder.avatar = (ImageView) convertView.findViewById(R.id.active_listitem_userface);
      holder.name = (TextView) convertView.findViewById(R.id.active_listitem_username);
      holder.content = (TextView) convertView.findViewById(R.id.active_listitem_content);
      holder.reply = (TextView) convertView.findViewById(R.id.active_listitem_reply);
      holder.followButton = (ImageView) convertView.findViewById(R.id.active_listitem_jiagz);
      holder.time = (TextView) convertView.findViewById(R.id.active_listitem_date);

      convertView.setTag(holder);
    } else {
      holder = (ActiveViewHolder) convertView.getTag();
    }

    // Items are cast to StatusResult, so the list given to the constructor must hold only that
    // type.
    StatusResult status = (StatusResult) this.items.get(position);

    // Avatar
    this.imageLoader.loadImage(status.getAvatar(), holder.avatar);

    // Name
    holder.name.setText(status.getUsername());
    holder.name.setTag(status);

    // Activity content
    holder.content.setText(EmojiManager.textToEmojiSpans(status.getContent(), this.context));

    // Level 4 shows the follow button instead of the reply
    if (status.getLevel() < 4) {
      // Each branch sets the visibility of both views because a recycled row keeps whatever the
      // previous entry set. Example: level 2 shows the reply, level 4 shows the follow button, and
      // level 5 hides both.
      holder.followButton.setVisibility(View.GONE);
      holder.reply.setVisibility(View.VISIBLE);
      holder.reply.setText(EmojiManager.textToEmojiSpans(status.getReply(), this.context));
    } else {
      holder.reply.setVisibility(View.GONE);

      if (status.getLevel() == 4) {
        // The tag is how the shared followListener learns which StatusResult belongs to the tapped
        // row.
        holder.followButton.setTag(status);
        holder.followButton.setVisibility(View.VISIBLE);
        holder.followButton.setOnClickListener(this.followListener);
      } else {
        holder.followButton.setVisibility(View.GONE);
      }
    }

    // Activity time
    holder.time.setText(status.getDateline());

    return convertView;
  }
}
