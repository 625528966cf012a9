/*
 * Tapping the reply button sets the post at this position and tid as the reply target in
 * SnsFriends. It passes user id 0 and an empty name, where TimelineReplyListener passes a comment
 * author's id and name.
 */
package unnamed;

import android.view.View;

/**
 * Comment click listener for TimelineAdapter
 */
final class TimelineCommentListener implements View.OnClickListener {
  private TimelineAdapter adapter;
  private final int position;
  private final int itemId;

  TimelineCommentListener(TimelineAdapter adapter, int position, int itemId) {
    this.adapter = adapter;
    this.position = position;
    this.itemId = itemId;
  }

  public final void onClick(View view) {
    adapter.context.setReplyTarget(this.position, this.itemId, 0, "");
  }
}
