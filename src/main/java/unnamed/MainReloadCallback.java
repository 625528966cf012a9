package unnamed;

/**
 * Called by PullToRefreshListView when the user pulls the list down far enough, or when the list
 * is refreshed in code: the first page is loaded again.
 */
public interface MainReloadCallback {
	public abstract void refreshFirstPage();
}
