/*
 * Writes a bitmap as a JPEG, creating missing parent folders first. An IOException is printed, not
 * thrown, so the caller can't tell whether the file was written.
 */
package rd.framework.core.util.io;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files.
 */
public class ImageUtil {

	/** Saves the bitmap as a JPEG at path. */
	public static void saveBitmap(String path, Bitmap bitmap) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// 100 is the highest JPEG quality.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
