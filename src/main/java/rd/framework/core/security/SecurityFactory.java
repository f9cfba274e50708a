package rd.framework.core.security;

/**
 * Hands out the digest helpers.
 */
public class SecurityFactory {

	private static final MD5 MD5_INSTANCE = new MD5();

	public static MD5 getMD5() {
		return MD5_INSTANCE;
	}
}
