/*
 * Deletes a favorite post on the server from a background thread and reports the outcome to the
 * handler as the message's what code: deleteFavorite's result code when online, -14 when offline,
 * -1 on AppException.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

final class FavoriteRequestThread extends Thread
{

	FavoriteRequestThread(PostItemLongClickListener listener,
			PostResponse item, Handler handler)
	{
		this.listener = listener;
		this.item = item;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		Message msg = new Message();
		try
		{
			if (Main.getApp(listener.main).isOnline())
			{
				msg.what = Main.getApp(listener.main).deleteFavorite(
						Main.getApp(listener.main).getLoginUid(), Main.getApp(listener.main).getLoginToken(),
						item.getPostResult().getTid()).getResultCode();
			}
			else
				msg.what = -14;
		}
		catch (AppException e)
		{
			e.printStackTrace();
			msg.what = -1;
		}
		// Sent in each of those cases so the handler can dismiss its progress dialog.
		handler.sendMessage(msg);
	}

	private final Handler	handler;
	private final PostResponse	item;
	private PostItemLongClickListener listener;
}
