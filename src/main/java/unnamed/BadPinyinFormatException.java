/*
 * It extends BadHanyuException, so a handler for the wider failure also catches this one.
 */
package unnamed;

/**
 * The requested pinyin format combination cannot be produced, such as tone marks with "v".
 */
public final class BadPinyinFormatException extends BadHanyuException {

	public BadPinyinFormatException(String message) {
		super(message);
	}
}
