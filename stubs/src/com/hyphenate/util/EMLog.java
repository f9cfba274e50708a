// Stand-in for the Hyphenate IM SDK (com.hyphenate.util): its logger, on while debug mode is set.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

	private static volatile boolean debugMode;

	/** Set by EMClient.setDebugMode. */
	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void d(String tag, String msg) {
		if (debugMode) {
			Log.d(tag, msg);
		}
	}
}
