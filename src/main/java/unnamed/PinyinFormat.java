package unnamed;

/**
 * Output options for BitmapFiles.getPinyinWithTones. The fields hold the format enums as Object:
 * getPinyinWithTones compares caseType with ToneFormat and toneType with LetterCase, while
 * PinyinConverter sets them to PinyinCaseType and PinyinToneType values. A value that matches
 * none of the compared constants, null included, keeps the table's own form: lowercase, tone
 * numbers, "u:".
 */
public final class PinyinFormat {
	public Object caseType;
	public Object toneType;
	public Object vCharType;

	public PinyinFormat() {
	}
}
