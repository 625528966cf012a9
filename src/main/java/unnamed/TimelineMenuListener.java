/*
 * Acts on the choice made in TimelineLongClickListener's dialog. Item 0 puts the message text on
 * the clipboard. Item 1 starts a FavoriteThread for the post tid, with a FavoriteHandler that
 * reports the result.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.ClipboardManager;

/**
 * Menu listener for TimelineLongClickListener
 */
final class TimelineMenuListener implements DialogInterface.OnClickListener {
  private TimelineLongClickListener menu;
  private final String text;
  private final int itemId;
  private final TimelineViewHolder holder;

  TimelineMenuListener(TimelineLongClickListener menu,
      final String text, final int itemId, final TimelineViewHolder holder) {
    this.menu = menu;
    this.text = text;
    this.itemId = itemId;
    this.holder = holder;
  }

  public final void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
    	ClipboardManager manager = (ClipboardManager) this.menu.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
      manager.setText(this.text);
    } else if (which == 1) {
      // The handler is created here on the UI thread, so FavoriteHandler's toasts run on that
      // thread.
      Handler handler = new FavoriteHandler(this.menu.adapter);
      new FavoriteThread(this.menu.adapter, this.itemId, handler).start();
    }
  }
}
