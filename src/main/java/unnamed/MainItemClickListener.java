/*
 * Opens the message detail for a tapped post, passing its tid and author id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.Main;

public final class MainItemClickListener implements AdapterView.OnItemClickListener {

	private Main main;

	public MainItemClickListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// 排除头部和底部
		if (pos != 0 && view != Main.getDiaryFooter(main)) {
			final ThreadPostResult item = (ThreadPostResult) parent.getAdapter().getItem(pos);
			// Null items are ignored, and the detail screen is opened from the clicked view's
			// context rather than from the activity.
			if (item != null) {
				ActivityLauncher.openMessageDetail(view.getContext(), item.getTid(), item.getAuthorId());
			}
		}
	}
}
