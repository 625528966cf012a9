package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * Text helpers: emptiness, number parsing with a fallback, e-mail check and a UTF-8 stream.
 */
public final class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	/**
	 * null, "" and blank text count as empty.
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	public static boolean isEmail(String email) {
		return !isEmpty(email) && EMAIL.matcher(email).matches();
	}

	public static int toInt(String str, int defValue) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
		}
		return defValue;
	}

	/**
	 * Parses the object's text; null or anything that is not a number gives 0.
	 */
	public static int toInt(Object obj) {
		if (obj == null)
			return 0;
		return toInt(obj.toString(), 0);
	}

	public static double toDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
		}
		return 0;
	}

	public static InputStream toInputStream(String str) {
		try {
			return new ByteArrayInputStream(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return new ByteArrayInputStream(str.getBytes());
		}
	}
}
