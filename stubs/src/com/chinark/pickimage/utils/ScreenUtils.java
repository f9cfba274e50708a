// Stand-in for the chinark pickimage module (com.chinark.pickimage.utils): the screen size in pixels, read by initScreen.
package com.chinark.pickimage.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

	private static int screenW;
	private static int screenH;

	public static void initScreen(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenW = metrics.widthPixels;
		screenH = metrics.heightPixels;
	}

	/** 0 before initScreen. */
	public static int getScreenW() {
		return screenW;
	}

	public static int getScreenH() {
		return screenH;
	}
}
