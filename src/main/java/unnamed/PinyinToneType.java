package unnamed;

public enum PinyinToneType {
	WITHOUT_TONE
}
