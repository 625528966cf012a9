/*
 * A single letter-case option, UPPERCASE; no other case can be chosen.
 */
package unnamed;

public enum LetterCase {
	UPPERCASE
}
