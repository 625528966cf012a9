/*
 * Lets a list entry's author delete it with a long press. It builds a delete handler and a delete
 * thread for the entry and passes them to ActivityLauncher.showDeleteDialog together with the
 * activity's progress dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.Main;

public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	Main mainActivity;
	
	public ItemLongClickListener(Main main) {
		this.mainActivity = main;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false for the header and the footer leaves the long press unconsumed.
		if (position == 0 || view == Main.getPostFooter(mainActivity)) return false;
		final ThreadPostResult thread = (ThreadPostResult) parent.getAdapter().getItem(position);
		// A null item still returns true, so the press is consumed with no action.
		if (thread == null) return true;
		// only the logged-in author may delete the item
		if (Main.getApp(mainActivity).isLogin() && Main.getApp(mainActivity).getLoginUid() == thread.getAuthorId()) {
			MainDeleteHandler deleteHandler = new MainDeleteHandler(this, thread);
			MainDeleteThread deleteThread = new MainDeleteThread(this, thread, deleteHandler);
			ActivityLauncher.showDeleteDialog(mainActivity, "个人话题",
					Main.getProgressDialog(mainActivity), deleteThread);
			return true;
		}
		// Logged-out users and non-authors get false, so the event is not consumed.
		return false;
	}
}
