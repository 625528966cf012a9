package unnamed;

/**
 * Told by ScrollLayout which screen is shown after the current screen has changed.
 */
public interface TabSelectListener {
	public abstract void onTabSelected(int screen);
}
