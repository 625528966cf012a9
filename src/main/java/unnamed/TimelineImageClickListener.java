package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Image click listener for TimelineAdapter
 */
final class TimelineImageClickListener implements View.OnClickListener {
  private TimelineAdapter adapter;
  private final ArrayList imageUrls;
  private final ArrayList bigImageUrls;
  private final int index;

  TimelineImageClickListener(TimelineAdapter adapter, ArrayList imageUrls, ArrayList bigImageUrls,
      int index) {
    this.adapter = adapter;
    this.imageUrls = imageUrls;
    this.bigImageUrls = bigImageUrls;
    this.index = index;
  }

  /**
   * Sends both URL lists plus the clicked index to the viewer.
   */
  public final void onClick(View view) {
    ActivityLauncher.openImageViewer(this.adapter.context, this.imageUrls, this.bigImageUrls,
        this.index);
  }
}
