/*
 * Sends a follow request for the uid of one StatusResult, using the logged-in uid and password,
 * off the UI thread. It then posts a Message holding the result code to its handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;

final class FollowThread extends Thread {
  /**
   * FollowClickListener
   */
  private FollowClickListener listener;
  /**
   * Follow target activity
   */
  private final StatusResult status;
  /**
   * Handler
   */
  private final Handler handler;

  FollowThread(FollowClickListener listener, final StatusResult status,
      final Handler handler) {
    this.listener = listener;
    this.status = status;
    this.handler = handler;
  }

  public final void run() {
    Message msg = new Message();
    AppContext ac = (AppContext) this.listener.adapter.context.getApplicationContext();

    try {
      msg.what = ac.addFollow(ac.getLoginUid(), ac.getLoginPassword(), this.status.getUid());
    } catch (AppException e) {
      e.printStackTrace();
      // An AppException becomes code -1, which has no case of its own in FollowHandler's switch.
      msg.what = -1;
    }

    this.handler.sendMessage(msg);
  }
}
