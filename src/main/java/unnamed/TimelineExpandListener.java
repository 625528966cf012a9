/*
 * Toggles one row's collapsible text between states 1 and 2 in the adapter's expandStates map,
 * then redraws it through the holder captured at bind time.
 */
package unnamed;

import android.view.View;
import android.widget.TextView.BufferType;

/**
 * Collapse text click listener for TimelineAdapter
 */
final class TimelineExpandListener implements View.OnClickListener {
  private TimelineAdapter adapter;
  private final int position;
  private final TimelineViewHolder holder;
  private final CharSequence text;

  TimelineExpandListener(TimelineAdapter adapter, int position, TimelineViewHolder holder,
      CharSequence text) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
    this.text = text;
  }

  public final void onClick(View v) {
    // Example: an entry of 1 becomes 2, and a second tap turns it back to 1; any other value is
    // left as it is. The cast needs an entry for this position to exist.
    if (((Integer) adapter.expandStates.get(this.position)).intValue() == 1) {
      adapter.expandStates.put(this.position, 2);
    } else if (((Integer) adapter.expandStates.get(this.position)).intValue() == 2) {
      adapter.expandStates.put(this.position, 1);
    }

    // The map is passed again so the view reads the new state, and the text is the one captured
    // when the row was bound.
    this.holder.desc.setDesc(this.text, BufferType.NORMAL, adapter.expandStates,
        this.position);
  }
}
