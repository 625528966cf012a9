package unnamed;

import android.util.Log;

public final class Logger {
	private static volatile boolean enabled = false;

	public static void debug(String paramString, Object... paramArrayOfObject) {
		Logger.println(3, null, paramString, paramArrayOfObject);
	}

	public static void info(String paramString, Object... paramArrayOfObject) {
		Logger.println(4, null, paramString, paramArrayOfObject);
	}

	public static void warn(String paramString, Object... paramArrayOfObject) {
		Logger.println(5, null, paramString, paramArrayOfObject);
	}

	public static void logException(Throwable paramThrowable) {
		println(6, paramThrowable, null, new Object[0]);
	}

	public static void error(String paramString, Object... paramArrayOfObject) {
		Logger.println(6, null, paramString, paramArrayOfObject);
	}

	public static void errorWithException(Throwable paramThrowable,
			String paramString, Object... paramArrayOfObject) {
		Logger.println(6, paramThrowable, paramString, paramArrayOfObject);
	}

	/**
	 * The level is an android.util.Log priority: 3 debug, 4 info, 5 warn, 6 error. Output goes
	 * under ImageLoader.TAG.
	 */
	private static void println(int paramInt1, Throwable paramThrowable,
			String paramString, Object... paramArrayOfObject) {
		// Formatting only runs when there are arguments, so a message with a literal % and no
		// arguments is logged as is.
		if (paramArrayOfObject.length > 0)
			paramString = String.format(paramString, paramArrayOfObject);
		// With a throwable, a null message falls back to the throwable's getMessage, and the stack
		// trace goes on the next line.
		if (paramThrowable != null) {
			if (paramString == null)
				paramString = paramThrowable.getMessage();
			paramString = String.format("%1$s\n%2$s", new Object[] {
					paramString, Log.getStackTraceString(paramThrowable) });
		}
		Log.println(paramInt1, ImageLoader.TAG, paramString);
	}
}
