package rd.framework.core.util.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Facts about the phone and the app that requests send along.
 */
public class PhoneInfoUtils {

	private Context mContext;

	private PhoneInfoUtils(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static PhoneInfoUtils getInstance(Context context) {
		return new PhoneInfoUtils(context);
	}

	/** The app's versionName. */
	public String getAppVersionNum() {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** The Android release, e.g. "15". */
	public String getOSVersionNum() {
		return Build.VERSION.RELEASE;
	}

	/** The SIM's subscriber id; the device's Android id when that cannot be read. */
	public String getImsi() {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imsi = tm.getSubscriberId();
			}
		} catch (Exception e) {
			// no phone permission
		}
		if (imsi == null) {
			imsi = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imsi;
	}
}
