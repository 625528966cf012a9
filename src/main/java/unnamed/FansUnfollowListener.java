/*
 * On a tap, shows an indeterminate, cancelable progress dialog, then runs an UnfollowThread for
 * the tapped Contact2. The UnfollowHandler is created here on the UI thread, so the result is
 * handled on that thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

/**
 * Unfollow click listener for FansAdapter
 */
final class FansUnfollowListener implements View.OnClickListener {
  FansAdapter adapter;

  FansUnfollowListener( FansAdapter adapter) {
    this.adapter = adapter;
  }

  public final void onClick(View view) {
    this.adapter.progressDialog = ProgressDialog.show(this.adapter.context, "取消关注", "操作中···", true, true);

    Contact2 contact = (Contact2) view.getTag();
    Handler h = new UnfollowHandler(this, contact);
    new UnfollowThread(this, contact, h).start();
  }
}
