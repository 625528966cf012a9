/*
 * Opens message detail for a tapped row of the msg list, using the ThreadPostResult's tid and
 * author id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.Main;

public final class ReplyItemClickListener implements AdapterView.OnItemClickListener
{
	private Main	main;
	public ReplyItemClickListener(Main main)
	{
		this.main = main;
	}

	public final void onItemClick(AdapterView adapterView, View view, int pos, long id)
	{
		// Position 0, the msg footer row and a null item open nothing.
		if (pos == 0 || view == Main.getMsgFooter(main))
		{
			return;
		}
		else
		{
			ThreadPostResult post = (ThreadPostResult) adapterView.getAdapter().getItem(pos);
			if (post != null)
				ActivityLauncher.openMessageDetail(view.getContext(), post.getTid(), post.getAuthorId());
		}
	}
}
