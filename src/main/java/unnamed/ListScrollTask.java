/*
 * ActivityLauncher.scrollToPosition posts this task with position 0.
 */
package unnamed;

import android.widget.ListView;

/**
 * 设置ListView选中位置的任务
 */
final class ListScrollTask implements Runnable {

	private final ListView listView;
	
	private final int position;
	
	ListScrollTask(ListView listView,int position) {
		this.listView = listView;
		this.position = position;
	}

	@Override
	public final void run() {
		listView.setSelection(position);
	}

}
