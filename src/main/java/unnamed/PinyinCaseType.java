package unnamed;

public enum PinyinCaseType {
	LOWERCASE
}
