package unnamed;

/**
 * How the table's "u:" is written: "v", "u:" or "ü".
 */
public enum VCharFormat {
	WITH_V, WITH_U_AND_COLON, WITH_U_UNICODE
}
