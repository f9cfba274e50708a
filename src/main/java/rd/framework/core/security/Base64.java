package rd.framework.core.security;

/**
 * Standard Base64 (no line breaks).
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
