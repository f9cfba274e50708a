package rd.framework.core.util.io;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names for new photo files, unique within the run.
 */
public class FileUtils {

	private static final FileUtils INSTANCE = new FileUtils();

	private long lastTime;

	private FileUtils() {
	}

	public static FileUtils getInstance() {
		return INSTANCE;
	}

	/** A new photo file name, e.g. IMG_20240101_120000_123.jpg. */
	public String getPhotoFileName() {
		return "IMG_" + nextStamp() + ".jpg";
	}

	/** A new photo name, e.g. 20240101_120000_123.jpg. */
	public String getPhotoName() {
		return nextStamp() + ".jpg";
	}

	private synchronized String nextStamp() {
		long now = System.currentTimeMillis();
		if (now <= lastTime) {
			now = lastTime + 1;
		}
		lastTime = now;
		return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(now));
	}
}
