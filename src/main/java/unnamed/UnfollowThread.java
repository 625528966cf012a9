/*
 * Sends an unfollow request for one Contact2's uid, using the logged-in uid and password, off the
 * UI thread. It then posts a Message holding the result code to its handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;

final class UnfollowThread extends Thread {
  /**
   * Owning click listener
   */
  private FansUnfollowListener listener;
  /**
   * Unfollow target user
   */
  private final Contact2 item;
  /**
   * Handler
   */
  private final Handler handler;

  UnfollowThread(FansUnfollowListener listener, final Contact2 item,
      final Handler handler) {
    this.listener = listener;
    this.item = item;
    this.handler = handler;
  }

  public final void run() {
    Message msg = new Message();
    AppContext ac = (AppContext) this.listener.adapter.context.getApplicationContext();

    try {
      msg.what = ac.cancelFollow(ac.getLoginUid(), ac.getLoginPassword(), this.item.getUid());
    } catch (AppException e) {
      e.printStackTrace();
      // An AppException becomes code -1, which UnfollowHandler shows as a failure with that code.
      msg.what = -1;
    }

    this.handler.sendMessage(msg);
  }
}
