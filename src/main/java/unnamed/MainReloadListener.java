/*
 * Reload callback that restarts loading from page 1 with the current load type, passing 2 as the
 * final argument where scroll paging passes 3.
 */
package unnamed;

import com.tallania.ui.Main;

public final class MainReloadListener implements MainReloadCallback {

	private Main main;

	public MainReloadListener(Main main) {
		this.main = main;
	}

	@Override
	public final void refreshFirstPage() {
		Main.startLoadTask(main, Main.getLoadType(main), 1, Main.getPostHandler(main), 2);
	}
}
