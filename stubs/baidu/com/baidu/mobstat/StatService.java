/*
 * Stand-in for the Baidu Mobstat statistics SDK, which can't be had: the screens report their
 * resume and pause here, and nothing is recorded or sent.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
