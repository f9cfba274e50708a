package rd.framework.core.util.io;

import android.os.Environment;

/**
 * Where the app keeps its files on the SD card.
 */
public class SdcardUtil {

	/** The SD card's root, ending in "/". */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
