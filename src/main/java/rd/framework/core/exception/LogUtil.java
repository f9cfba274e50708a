/*
 * Writes debug and error log lines, with the tag taken from the given context.
 */
package rd.framework.core.exception;

import android.content.Context;
import android.util.Log;

/**
 * Logs under the caller's class name.
 */
public class LogUtil {

	public static void d(Context context, String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.d(tag(context), String.valueOf(msg));
	}

	public static void e(Context context, String msg) {
		Log.e(tag(context), String.valueOf(msg));
	}

	/**
	 * A null context falls back to the fixed tag "LogUtil".
	 */
	private static String tag(Context context) {
		return context == null ? "LogUtil" : context.getClass().getSimpleName();
	}
}
