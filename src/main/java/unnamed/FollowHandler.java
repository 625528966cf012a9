/*
 * Receives a FollowThread result code on the UI thread, dismisses the adapter's progress dialog
 * and shows a toast. On code 1 it also starts an ActiveSyncThread for the same StatusResult. Other
 * codes are mapped to string resources.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.R;

final class FollowHandler extends Handler {
  /**
   * FollowClickListener
   */
  private FollowClickListener listener;
  /**
   * Follow target activity
   */
  private final StatusResult status;

  FollowHandler(FollowClickListener listener, final StatusResult status) {
    this.listener = listener;
    this.status = status;
  }

  public final void handleMessage(Message msg) {
    if (this.listener.adapter.progressDialog != null) {
      this.listener.adapter.progressDialog.dismiss();
    }

    if (msg.what == 1) {
      // Sync
      Thread thread = new ActiveSyncThread(this.listener.adapter, this.status);
      thread.start();

      ActivityLauncher.showToast(this.listener.adapter.context, "添加成功");
    } else {
      // Codes with no case below, such as the -1 FollowThread sets on an AppException, keep this
      // initial text.
      String messageString = "";

      // Each listed code picks one string resource; for example, -9 uses msg_opt_fensi_add_exist
      // and -14 uses network_not_connected.
      switch (msg.what) {
        case -9:
          messageString = this.listener.adapter.context.getString(R.string.msg_opt_fensi_add_exist);
          break;
        case -8:
          messageString = this.listener.adapter.context.getString(R.string.msg_opt_post_no_right_del_other_post);
          break;
        case -7:
          messageString = this.listener.adapter.context.getString(R.string.msg_opt_rep_post_no_exist);
          break;
        case -6:
          messageString = this.listener.adapter.context.getString(R.string.msg_opt_rep_post_id_is_null);
          break;
        case -5:
          messageString = this.listener.adapter.context.getString(R.string.msg_login_error_five);
          break;
        case -4:
          messageString = this.listener.adapter.context.getString(R.string.msg_opt_user_info_no_exist);
          break;
        case -3:
          messageString = this.listener.adapter.context.getString(R.string.msg_opt_user_uid_is_null);
          break;
        case -2:
          messageString = this.listener.adapter.context.getString(R.string.msg_opt_user_pwd_error);
          break;
        case 0:
          messageString = this.listener.adapter.context.getString(R.string.msg_opt_post_unknow);
          break;
        case -14:
          messageString = this.listener.adapter.context.getString(R.string.network_not_connected);
          break;
      }

      ActivityLauncher.showToast(this.listener.adapter.context, messageString);
    }
  }
}
