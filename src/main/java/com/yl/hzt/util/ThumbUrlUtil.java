package com.yl.hzt.util;

/**
 * Thumbnail address of an image: the image's URL asking for the given size.
 */
public class ThumbUrlUtil {

	public static String getThumbUrl(String url, int width, int height) {
		String separator = url.contains("?") ? "&" : "?";
		return url + separator + "width=" + width + "&height=" + height;
	}
}
