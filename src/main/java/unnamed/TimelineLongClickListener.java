/*
 * A long press on a timeline message shows a two-item dialog. TimelineMenuListener treats index 0
 * as copying the text and index 1 as adding the post to favorites.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * Long-click listener for TimelineAdapter (shows the dialog)
 */
final class TimelineLongClickListener implements View.OnLongClickListener {
  TimelineAdapter adapter;
  private final String text;
  private final int itemId;
  private final TimelineViewHolder holder;

  TimelineLongClickListener(TimelineAdapter adapter, String text, int itemId,
      TimelineViewHolder holder) {
    this.adapter = adapter;
    this.text = text;
    this.itemId = itemId;
    this.holder = holder;
  }

  public final boolean onLongClick(View view) {
    CharSequence[] menuItems = new CharSequence[2];
    menuItems[0] = "复制";
    menuItems[1] = "收藏";

    AlertDialog dialog = new AlertDialog.Builder(view.getContext())
        .setItems(menuItems, new TimelineMenuListener(this, this.text,
            this.itemId, this.holder)).create();
    dialog.show();

    // Returning true marks the long press as handled, so it is not also delivered as a plain
    // click.
    return true;
  }
}
