package rd.framework.core.util;

/**
 * Null-safe string checks and number parsing.
 */
public class StringUtil {

	/** True when the text is neither null, empty, blank nor "null". */
	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
	}

	/** The number in the text, or 0 when there is none. */
	public static double toDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The number in the text, or defValue when there is none. */
	public static int toInt(String str, int defValue) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}
}
