/*
 * Turns a FavoriteThread result code into a toast. Code 1 is success, and -1 carries the
 * AppException in obj so it can show its own error. Code -14 is the no-network code FavoriteThread
 * sets, and any other code gets the generic failure text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class FavoriteHandler extends Handler {
  /**
   * TimelineAdapter
   */
  private TimelineAdapter adapter;

  FavoriteHandler(TimelineAdapter adapter) {
    this.adapter = adapter;
  }

  public final void handleMessage(Message msg) {
    if (msg.what == 1) {
      ActivityLauncher.showToast(adapter.context, "添加收藏成功！");
    } else if (msg.what == -1) {
      ((AppException) msg.obj).showErrorToast(adapter.context);
    } else if (msg.what == -14) {
      ActivityLauncher.showToast(adapter.context, "网络连接失败！");
    } else {
      ActivityLauncher.showToast(adapter.context, "添加收藏失败！");
    }
  }
}
