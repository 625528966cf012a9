/*
 * Opens the detail screen for a tapped list entry, passing the tid and author id of the
 * ThreadPostResult at that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.Main;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

	private Main mainActivity;
	
	public ItemClickListener(Main main) {
		this.mainActivity = main;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击头部、底部栏无效
		if(position == 0 || view == Main.getPostFooter(mainActivity)) return;
		// The cast assumes the adapter holds ThreadPostResult items at every position that gets
		// past the check above.
		ThreadPostResult thread = (ThreadPostResult) parent.getAdapter().getItem(position);
		if (thread != null) {
			ActivityLauncher.openMessageDetail(view.getContext(), 
				thread.getTid(), thread.getAuthorId());
		}
	}
}
