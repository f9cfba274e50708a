// Stand-in for Umeng Analytics (com.umeng.analytics): takes the page and event calls and writes them to the log; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getName());
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		Log.d(TAG, "event " + eventId + " " + map + " " + value);
	}

	/** Called before the app kills its own process. */
	public static void onKillProcess(Context context) {
		Log.d(TAG, "kill process");
	}
}
