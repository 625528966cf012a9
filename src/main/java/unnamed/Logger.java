/*
 * Static helpers that write to the Android log under ImageLoader.TAG at debug, info, warn or error
 * priority, all through println.
 */
package unnamed;

import android.util.Log;

public final class Logger {
	private static volatile boolean enabled = false;

	public static void debug(String message, Object... args) {
		Logger.println(Log.DEBUG, null, message, args);
	}

	public static void info(String message, Object... args) {
		Logger.println(Log.INFO, null, message, args);
	}

	public static void warn(String message, Object... args) {
		Logger.println(Log.WARN, null, message, args);
	}

	public static void logException(Throwable throwable) {
		println(Log.ERROR, throwable, null, new Object[0]);
	}

	public static void error(String message, Object... args) {
		Logger.println(Log.ERROR, null, message, args);
	}

	public static void errorWithException(Throwable throwable,
			String message, Object... args) {
		Logger.println(Log.ERROR, throwable, message, args);
	}

	private static void println(int priority, Throwable throwable,
			String message, Object... args) {
		// Formatting happens only when arguments are given, so a message without them keeps any %
		// signs as they are. For example, error("a %d", 5) logs "a 5".
		if (args.length > 0)
			message = String.format(message, args);
		// With a throwable, a null message falls back to the throwable's own message, and the
		// stack trace is appended on a new line.
		if (throwable != null) {
			if (message == null)
				message = throwable.getMessage();
			message = String.format("%1$s\n%2$s", new Object[] {
					message, Log.getStackTraceString(throwable) });
		}
		Log.println(priority, ImageLoader.TAG, message);
	}
}
