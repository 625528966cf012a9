package unnamed;

import android.view.View;

/**
 * Avatar click listener for TimelineAdapter
 */
final class TimelineAvatarClickListener implements View.OnClickListener {
  private TimelineAdapter adapter;

  TimelineAvatarClickListener(TimelineAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Opens the personal center of the tagged post's author (its uid).
   */
  public final void onClick(View view) {
    ThreadDetail item = (ThreadDetail) view.getTag();
    ActivityLauncher.openPersonalCenter(this.adapter.context, item.getUid());
  }
}
