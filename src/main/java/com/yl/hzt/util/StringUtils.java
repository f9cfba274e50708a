package com.yl.hzt.util;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {

	/** Mainland mobile number: 11 digits, 1 then 3-9. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** null or "". */
	public static boolean isEmptyOrNull(String str) {
		return str == null || str.length() == 0;
	}

	/** null, "" or only white space. */
	public static boolean isBlankOrNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}
}
