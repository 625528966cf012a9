package unnamed;

/**
 * Events of the A-Z index beside the contact list.
 */
public interface RulerListener {
	/** true while a finger is on the index, false when it leaves. */
	public abstract void setIndexVisible(boolean visible);

	/** An upper-case letter A-Z, or '#', under the finger. */
	public abstract void onLetterSelected(char letter);

	/** The search cell at the top of the index was touched. */
	public abstract void onIndexDismissed();
}
