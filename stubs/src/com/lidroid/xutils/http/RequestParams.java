// Stand-in for xUtils 2.x (com.lidroid.xutils.http): the body parameters of a request, text or file.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {

	private final List<Map.Entry<String, String>> textParams = new ArrayList<Map.Entry<String, String>>();
	private final List<Map.Entry<String, File>> fileParams = new ArrayList<Map.Entry<String, File>>();

	public void addBodyParameter(String name, String value) {
		textParams.add(new AbstractMap.SimpleImmutableEntry<String, String>(name, value));
	}

	/** A file makes the body multipart/form-data. */
	public void addBodyParameter(String name, File file) {
		fileParams.add(new AbstractMap.SimpleImmutableEntry<String, File>(name, file));
	}

	/** In the order added. */
	public List<Map.Entry<String, String>> getTextParams() {
		return textParams;
	}

	/** In the order added. */
	public List<Map.Entry<String, File>> getFileParams() {
		return fileParams;
	}
}
