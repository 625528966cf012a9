package unnamed;

/**
 * Loads the table once, when it is first used.
 */
final class PinyinResourceHolder {
	static final PinyinResource instance = new PinyinResource();
}
