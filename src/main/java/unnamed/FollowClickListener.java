/*
 * Handles the follow button of ActiveAdapter rows by showing an indeterminate, cancelable progress
 * dialog and reading the StatusResult from the tapped view's tag. It then starts a FollowThread
 * whose result goes to a FollowHandler created on the UI thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

/**
 * Follow click listener for ActiveAdapter
 */
final class FollowClickListener implements View.OnClickListener {
  ActiveAdapter adapter;

  FollowClickListener(ActiveAdapter adapter) {
    this.adapter = adapter;
  }

  public final void onClick(View view) {
    this.adapter.progressDialog = ProgressDialog.show(this.adapter.context, "加关注", "操作中···", true, true);

    StatusResult status = (StatusResult) view.getTag();
    Handler h = new FollowHandler(this, status);
    new FollowThread(this, status, h).start();
  }
}
