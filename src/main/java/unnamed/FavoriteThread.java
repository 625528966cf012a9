/*
 * Adds a timeline post to favorites off the UI thread and posts a Message with the outcome code to
 * its handler, a FavoriteHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;

final class FavoriteThread extends Thread {
  /**
   * TimelineAdapter
   */
  private TimelineAdapter adapter;
  /**
   * Receives the post tid from TimelineMenuListener, and that value is passed to addFavorite as
   * the post to add.
   */
  private final int position;
  private final Handler handler;

  FavoriteThread(TimelineAdapter adapter, final int position,
      final Handler handler) {
    this.adapter = adapter;
    this.position = position;
    this.handler = handler;
  }

  public final void run() {
    Message msg = new Message();
    AppContext ac = (AppContext) adapter.context.getApplicationContext();

    try {
      if (ac.isNetworkConnected()) {
        // The uid sent is the adapter's currentUserId rather than AppContext's login uid; the
        // server's result code becomes msg.what.
        PostResponse result = ac.addFavorite(adapter.currentUserId, ac.getLoginPassword(), this.position);
        msg.what = result.getResultCode();

      } else {
        msg.what = -14;
      }
    } catch (AppException e) {
      e.printStackTrace();
      // Pairing -1 with the exception in obj lets FavoriteHandler show that exception's own error
      // message.
      msg.what = -1;
      msg.obj = e;
    }
    this.handler.sendMessage(msg);
  }
}
