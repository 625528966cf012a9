/*
 * Receives the delete outcome from FavoriteRequestThread on the handler's thread. It dismisses the
 * progress dialog if one exists, then removes the post or shows an error toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

final class FavoriteResultHandler extends Handler
{

	FavoriteResultHandler(PostItemLongClickListener listener, PostResponse item)
	{
		this.listener = listener;
		this.item = item;
	}
	
	public void handleMessage(Message message)
	{
		if (Main.getProgressDialog(listener.main) != null)
			Main.getProgressDialog(listener.main).dismiss();

		// Code 1 removes the post from the store list and notifies the adapter so the row
		// disappears; any other code is turned into text by getErrorMessage.
		if (message.what == 1)
		{
			Main.getStoreList(listener.main).remove(this.item);
			Main.getStoreAdapter(listener.main).notifyDataSetChanged();
		}
		else
		{
			String msg = Main.getErrorMessage(listener.main, message.what);
			ActivityLauncher.showToast(listener.main, msg);
		}
	}
	private PostItemLongClickListener listener;
	private final PostResponse	item;
}
