/*
 * Tapping a comment makes it the reply target in SnsFriends. It passes the row position and post
 * tid along with that comment author's user id and name, all captured at bind time.
 */
package unnamed;

import android.view.View;

/**
 * Reply listener for TimelineAdapter
 */
final class TimelineReplyListener implements View.OnClickListener {
  private TimelineAdapter adapter;
  private final int position;
  private final int itemId;
  private final int userId;
  private final String userName;

  TimelineReplyListener(TimelineAdapter adapter, int position, int itemId, int userId,
      String userName) {
    this.adapter = adapter;
    this.position = position;
    this.itemId = itemId;
    this.userId = userId;
    this.userName = userName;
  }

  public final void onClick(View view) {
    adapter.context.setReplyTarget(this.position, this.itemId, this.userId, this.userName);
  }
}
