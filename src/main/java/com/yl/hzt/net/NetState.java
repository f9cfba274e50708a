package com.yl.hzt.net;

import android.content.Context;

import rd.framework.core.util.android.CheckInternet;

/**
 * Network state.
 */
public class NetState {

	/** true when a network connection is up (the framework's CheckInternet). */
	public static boolean isNetState(Context context) {
		return CheckInternet.checkInternet(context);
	}
}
