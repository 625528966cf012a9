package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.Main;

public final class TopicLongClickListener implements AdapterView.OnItemLongClickListener {

	Main main;

	public TopicLongClickListener(Main main) {
		this.main = main;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		// 排除头部和底部
		if (pos != 0 && view != Main.getDiaryFooter(main)) {
			final ThreadPostResult item = (ThreadPostResult) parent.getAdapter().getItem(pos);
			if (item == null) {
				// A null item consumes the long click without doing anything.
				return true;
			}
			// 删除个人话题
			if (Main.getApp(main).isLogin() && Main.getApp(main).getLoginUid() == item.getAuthorId()) {
				// Only a logged-in user whose uid equals the item's author id gets the delete dialog.
				final TopicDeleteHandler deleteHandler = new TopicDeleteHandler(this, item);
				final TopicDeleteThread deleteThread = new TopicDeleteThread(this, item, deleteHandler);
				ActivityLauncher.showDeleteDialog(main, "个人话题", Main.getProgressDialog(main), deleteThread);
				return true;
			}
		}
		// Without the dialog, returning false leaves the long click unconsumed, so the regular item
		// click can still run.
		return false;
	}
}
