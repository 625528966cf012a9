/*
 * Opens ActivityLauncher's delete dialog for one timeline post, passing the post tid and the list
 * position captured when the row was bound.
 */
package unnamed;

import android.view.View;

/**
 * Delete listener for TimelineAdapter
 */
final class TimelineDeleteListener implements View.OnClickListener {
  private TimelineAdapter adapter;
  private final int itemId;
  private final int position;

  TimelineDeleteListener(TimelineAdapter adapter, int itemId,
      int position) {
    this.adapter = adapter;
    this.itemId = itemId;
    this.position = position;
  }

  public final void onClick(View view) {
    ActivityLauncher.openSnsDelDialog(this.adapter.context, this.itemId, this.position);
  }
}
