package com.yl.hzt.widgets;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears cached files: the app's internal cache folder, its cache folder on external storage,
 * and any folder the caller names (the image cache).
 */
public class CleanCache {

	/** Deletes the files in /data/data/(package)/cache. */
	public void cleanInternalCache(Context context) {
		deleteFilesIn(context.getCacheDir());
	}

	/** Deletes the files in the app's cache folder on external storage, when it is mounted. */
	public void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteFilesIn(context.getExternalCacheDir());
		}
	}

	/** Deletes the files in the given folder. */
	public void cleanCustomCache(String filePath) {
		if (filePath != null) {
			deleteFilesIn(new File(filePath));
		}
	}

	// deletes what the folder holds, sub-folders included; the folder itself stays
	private static void deleteFilesIn(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFilesIn(file);
			}
			file.delete();
		}
	}
}
