/*
 * Two choices for tones: written as a mark, or left out.
 */
package unnamed;

public enum ToneFormat {
	WITH_TONE_MARK, WITHOUT_TONE
}
