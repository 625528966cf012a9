/*
 * Binds ThreadDetail posts into timeline rows whose views are kept in a TimelineViewHolder. Each
 * bind fills the avatar, the author, a collapsible emoji-converted message and a grid of pictures
 * three per row. It also shows a delete button for the user's own posts, one TextView per comment
 * and a reply button. Most listeners are created per bind and capture the row position and post
 * tid, then call back into the SnsFriends context, for example setReplyTarget. The expandStates
 * map, keyed by position, is shared with CollapsibleTextView and TimelineExpandListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.tallania.app.R;
import com.tallania.ui.SnsFriends;
import com.tallania.widget.CollapsibleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TimelineAdapter extends BaseAdapter {
  /**
   * Adapter context
   */
  SnsFriends context;
  /**
   * Data collection
   */
  private List items;
  /**
   * Layout inflater
   */
  private LayoutInflater inflater;
  /**
   * Layout id
   */
  private int layoutRes;
  /**
   * Member id
   */
  int currentUserId;
  /**
   * ImageView id array
   */
  private static int[] imageIds = new int[] { R.id.album_img_0,
      R.id.album_img_1, R.id.album_img_2 };
  /**
   * Avatar click listener
   */
  private View.OnClickListener avatarClickListener = new TimelineAvatarClickListener(
      this);
  /**
   * Collapsible-text expansion state
   */
  HashMap expandStates = new HashMap();
  /**
   * Image loader
   */
  private ImageLoader imageLoader;

  /**
   * currentUserId decides which posts get a delete button, and FavoriteThread sends it as the uid.
   */
  public TimelineAdapter(SnsFriends context, List items, int layoutRes, int currentUserId,
      ImageLoader imageLoader) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.layoutRes = layoutRes;
    this.items = items;
    this.currentUserId = currentUserId;
    this.imageLoader = imageLoader;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(final int position, View convertView,
      ViewGroup parent) {
    TimelineViewHolder holder;

    if (convertView == null) {
      convertView = inflater.inflate(this.layoutRes, null);

      holder = new TimelineViewHolder();
      holder.avatar = (ImageView) convertView
          .findViewById(R.id.album_avatar_iv);
      holder.nickname = (TextView) convertView
          .findViewById(R.id.album_nickname_tv);
      holder.desc = (CollapsibleTextView) convertView
          .findViewById(R.id.album_desc_tv);
      holder.deleteButton = (TextView) convertView
          .findViewById(R.id.album_del);
      holder.publishTime = (TextView) convertView
          .findViewById(R.id.album_publish_time);
      holder.imagesLayout = (LinearLayout) convertView
          .findViewById(R.id.album_images_li);
      holder.commentsParent = (LinearLayout) convertView
          .findViewById(R.id.album_list_fatherview);
      holder.commentList = (LinearLayout) convertView
          .findViewById(R.id.album_comment_list_li);
      holder.showCommentButton = (ImageButton) convertView
          .findViewById(R.id.album_show_comment_tv);

      convertView.setTag(holder);
    } else {
      holder = (TimelineViewHolder) convertView.getTag();
    }

    // Items are cast to ThreadDetail, so the list must hold only that type.
    ThreadDetail item = (ThreadDetail) items.get(position);
    // avatar
    this.imageLoader.loadImage(item.getAvatar(),
        holder.avatar);
    // The tag lets the single avatarClickListener find the post whose author's personal center it
    // opens.
    holder.avatar.setTag(item);
    holder.avatar.setOnClickListener(this.avatarClickListener);

    // nickname
    holder.nickname.setText(item.getAuthor());

    // Text
    holder.desc.setDesc(EmojiManager.textToEmojiSpans(item.getMessage(), this.context),
        BufferType.NORMAL, this.expandStates, position);
    // A long press offers a menu that can copy this raw message or add the post tid to favorites.
    holder.desc.setOnLongClickListener(new TimelineLongClickListener(this,
        item.getMessage(), item.getTid(), holder));
    // The toggle listener gets the holder so it can redraw this row's text after flipping its
    // expandStates entry.
    holder.desc.setToggleListener(new TimelineExpandListener(this, position,
        holder, item.getMessage()));

    // Images
    holder.imagesLayout.removeAllViews();

    // A picture count of zero or less hides the image area.
    if (item.getPicCount() > 0) {
      holder.imagesLayout.setVisibility(View.VISIBLE);

      ArrayList originalPictures = item.getPictures();
      ArrayList bigPictures = item.getBigPictures();
      // currentRow counts the rows added; because the layout was cleared above, child currentRow -
      // 1 is always the last row added.
      int currentRow = 0;

      // j always equals i % 3 because it is reset whenever a new row starts, so it stays a valid
      // index into the three imageIds. Example: 5 pictures put i=0..2 in row 1 with j=0..2, then
      // i=3 and 4 in row 2 with j=0 and 1.
      for (int i = 0, j = 0; i < item.getPicCount(); i++, j++) {
        if (i % 3 == 0) {
          View rowView = View.inflate(this.context,
              R.layout.message_detail_imagesline, null);
          holder.imagesLayout.addView(rowView);

          currentRow++;
          j = 0;
        }

        // Every inflated row must hold views with all three imageIds. A slot that is never
        // reached, like row 2's third slot in the example above, keeps the visibility the row
        // layout gives it.
        View v = holder.imagesLayout.getChildAt(currentRow - 1)
            .findViewById(imageIds[j]);
        // getPictures() must hold at least getPicCount() entries, or get(i) throws.
        this.imageLoader.loadImage((String) originalPictures.get(i),
            (ImageView) v);
        v.setVisibility(View.VISIBLE);

        // Each picture's listener gets both URL lists and its own index i, so the viewer opens at
        // the tapped picture.
        v.setOnClickListener(new TimelineImageClickListener(this,
            originalPictures, bigPictures, i));
      }
    } else {
      holder.imagesLayout.setVisibility(View.GONE);
    }

    // Publish time
    holder.publishTime.setText(item.getDateline());

    // Delete is offered only when the post's uid equals the current user id.
    if (item.getUid() == currentUserId) {
      // Both branches set visibility because a recycled row may have shown the button for a
      // previous post.
      holder.deleteButton.setVisibility(View.VISIBLE);
      // The listener carries the tid and the bind-time position to ActivityLauncher's delete
      // dialog.
      holder.deleteButton.setOnClickListener(new TimelineDeleteListener(this,
          item.getTid(), position));
    } else {
      holder.deleteButton.setVisibility(View.GONE);
    }

    // View / reply comments
    holder.commentList.removeAllViews();

    // Comment views are created again on every bind; an empty getComments() hides the comment area.
    if (item.getComments().size() > 0) {
      // getComments() must not be null here, since size() was already called on it.
      holder.commentsParent.setVisibility(View.VISIBLE);
      List messages = item.getComments();

      int length = messages.size();
      TextView commentTextView;
      MessageItem message;
      for (int i = 0; i < length; i++) {
        // The comment list was cleared above, so comment views are created fresh on every bind
        // instead of being reused.
        commentTextView = new TextView(this.context);
        commentTextView.setBackgroundResource(R.drawable.sns_comment_detail_item_bg);

        message = (MessageItem) messages.get(i);
        // Each comment shows the commenter's name prefixed to the emoji-converted content, built
        // by ActivityLauncher.prefixLabelWithValue.
        commentTextView.setText(ActivityLauncher.prefixLabelWithValue(message.getUserName(),
            EmojiManager.textToEmojiSpans(message.getContent(), this.context)));
        // Tapping a comment makes that comment's author the reply target, while the reply button
        // below targets the post itself with user id 0.
        commentTextView.setOnClickListener(new TimelineReplyListener(this,
            position, item.getTid(), message.getUserId(), message
                .getUserName()));

        holder.commentList.addView(commentTextView);
      }
    } else {
      holder.commentsParent.setVisibility(View.GONE);
    }

    // Reply button
    holder.showCommentButton.setOnClickListener(new TimelineCommentListener(
        this, position, item.getTid()));
    holder.showCommentButton.setTag(Integer.valueOf(position));

    return convertView;
  }
}
