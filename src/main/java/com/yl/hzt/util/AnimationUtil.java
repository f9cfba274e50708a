package com.yl.hzt.util;

import android.app.Activity;

/**
 * Screen change animations.
 */
public class AnimationUtil {

	/** Fade from the finishing screen to the next one; call after startActivity. */
	public static void finishActivityAnimation(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
