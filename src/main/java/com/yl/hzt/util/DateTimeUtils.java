/*
 * Formats the current time, or a given epoch-millisecond time, as text in the device's default
 * time zone and locale.
 */
package com.yl.hzt.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Current date and time as text.
 */
public class DateTimeUtils {

	/** yyyy-MM-dd */
	public static String getCurDate() {
		return format(new Date(), "yyyy-MM-dd");
	}

	/** yyyy-MM-dd HH:mm */
	public static String getCurrentTime() {
		return format(new Date(), "yyyy-MM-dd HH:mm");
	}

	/** HH:mm */
	public static String getCurrentTimeWithHHMM() {
		return format(new Date(), "HH:mm");
	}

	/** yyyy */
	public static String getCurrentYearWithYYYY() {
		return format(new Date(), "yyyy");
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getTime(long time) {
		// time is epoch milliseconds, as from System.currentTimeMillis.
		return format(new Date(time), "yyyy-MM-dd HH:mm:ss");
	}

	public static String getTime(long time, SimpleDateFormat sdf) {
		return sdf.format(new Date(time));
	}

	/**
	 * A new formatter per call, so no SimpleDateFormat instance is shared between threads.
	 */
	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
