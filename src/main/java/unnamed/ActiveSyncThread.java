/*
 * Runs AppContext.syncActive off the UI thread with the logged-in uid and password and the entity
 * id of one StatusResult. FollowHandler starts it after a follow succeeds; an AppException is only
 * printed and nothing is reported back.
 */
package unnamed;

import com.tallania.app.AppContext;

final class ActiveSyncThread extends Thread {
  /**
   * ActiveAdapter
   */
  private ActiveAdapter adapter;
  /**
   * Follow target activity
   */
  private final StatusResult status;

  ActiveSyncThread(ActiveAdapter adapter, final StatusResult status) {
    this.adapter = adapter;
    this.status = status;
  }

  @Override
  public final void run() {
    AppContext ac = (AppContext) this.adapter.context.getApplicationContext();

    try {
      ac.syncActive(ac.getLoginUid(), ac.getLoginPassword(), this.status.getEntityId());
    } catch (AppException e) {
      e.printStackTrace();
    }
  }
}
