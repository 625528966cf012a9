/*
 * A checked exception for a failed pinyin conversion; it carries only a message.
 */
package unnamed;

/**
 * A Chinese character could not be turned into pinyin.
 */
public class BadHanyuException extends Exception {

	public BadHanyuException(String message) {
		super(message);
	}
}
