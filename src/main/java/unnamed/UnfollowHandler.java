/*
 * On the UI thread, dismisses FansAdapter's progress dialog and reports the result code of an
 * UnfollowThread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class UnfollowHandler extends Handler {
  /**
   * Owning click listener
   */
  private FansUnfollowListener listener;
  /**
   * Unfollow target user
   */
  private final Contact2 item;

  UnfollowHandler(FansUnfollowListener listener, final Contact2 item) {
    this.listener = listener;
    this.item = item;
  }

  public final void handleMessage(Message msg) {
    if (this.listener.adapter.progressDialog != null) {
      this.listener.adapter.progressDialog.dismiss();
    }
    
    if (msg.what == 1) { // unfollow succeeded
      // remove the contact user
      this.listener.adapter.items.remove(this.item);
      this.listener.adapter.notifyDataSetChanged();
      ActivityLauncher.sendFollowUpdate(this.listener.adapter.context);
      ActivityLauncher.showToast(this.listener.adapter.context, "取消成功");
    } else {
      // Any code other than 1, including the -1 that UnfollowThread sets on an AppException, is
      // shown in the failure toast.
      ActivityLauncher.showToast(this.listener.adapter.context, "取消失败，错误代码=" + msg.what);
    }
  }
}
