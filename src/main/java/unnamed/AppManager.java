/*
 * Keeps every open Activity on one static stack. Screens push themselves with addActivity and drop
 * out with removeActivity. exitApp pops and finishes them newest first, then kills the process.
 * Because the stack is static, getInstance is only needed to reach exitApp.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.Stack;

/**
 * The stack of open screens, so that the crash handler finds the current one and exit closes them
 * all.
 */
public final class AppManager {

	public static Stack activityStack = new Stack();

	private static AppManager instance;

	public static AppManager getInstance() {
		if (instance == null)
			instance = new AppManager();
		return instance;
	}

	public static void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * Takes every entry of the screen off the stack (Questions registers itself a second time).
	 */
	public static void removeActivity(Activity activity) {
		// removeAll with a singleton drops every copy, where remove would drop only the first.
		activityStack.removeAll(Collections.singleton(activity));
	}

	/**
	 * 退出应用程序: closes every screen on the stack, then ends the process.
	 */
	public final void exitApp(Context context) {
		while (!activityStack.isEmpty()) {
			((Activity) activityStack.pop()).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
