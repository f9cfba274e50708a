/*
 * Sends blocking HTTP requests through HttpURLConnection and reads the answers as UTF-8 text.
 * Every connection comes from open(), which first passes the URL through serverUrl and then sets
 * 30-second connect and read timeouts. post and postMultipart write a body, and readAnswer turns
 * any non-2xx status into HttpStatusException. postRequest and downloadFile catch failures and
 * return null or false instead. copy is the stream pump shared by these methods and by
 * AbsBaseRequestData's cache reading.
 */
package rd.framework.core.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Synchronous HTTP calls (run them off the UI thread).
 */
public class HttpRequest {

	private static final String CHARSET = "UTF-8";
	/**
	 * In milliseconds, so 30 seconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 30000;

	private Context mContext;

	public HttpRequest(Context context) {
		this.mContext = context;
	}

	/**
	 * With the system property hzt.server set (e.g. http://127.0.0.1:18080), an http(s) URL goes
	 * to that base with its path and query kept; unset, the URL is returned as written.
	 */
	public static String serverUrl(String url) {
		String base = System.getProperty("hzt.server");
		if (base == null || base.length() == 0 || url == null) {
			return url;
		}
		String lower = url.toLowerCase();
		if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
			return url;
		}
		int hostStart = url.indexOf("://") + 3;
		int end = url.length();
		for (char c : new char[] { '/', '?', '#' }) {
			int i = url.indexOf(c, hostStart);
			if (i >= 0 && i < end) {
				end = i;
			}
		}
		String rest = url.substring(end);
		if (rest.startsWith("?") || rest.startsWith("#")) {
			rest = "/" + rest;
		}
		// Doubled slashes in the path ("//login.json") become one.
		int query = rest.length();
		// Only the path before the first '?' or '#' has its slashes collapsed, so
		// "//login.json?u=a//b" becomes "/login.json?u=a//b".
		for (char c : new char[] { '?', '#' }) {
			int i = rest.indexOf(c);
			if (i >= 0 && i < query) {
				query = i;
			}
		}
		rest = rest.substring(0, query).replaceAll("/{2,}", "/") + rest.substring(query);
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return base + rest;
	}

	/** Form-encoded POST; the answer text, or null on failure. */
	public String postRequest(String url, Map<String, String> params) {
		try {
			return post(url, params);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Saves the body of url to path; true when done, false when it could not be saved. */
	public boolean downloadFile(String url, String path) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestMethod("GET");
			// Integer division keeps only 200 to 299; 404 / 100 is 4. Any other status returns
			// false before a file is created.
			if (conn.getResponseCode() / 100 != 2) {
				return false;
			}
			File file = new File(path);
			File dir = file.getParentFile();
			// If the folders still don't exist afterwards, opening the file throws and the method
			// returns false.
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (IOException | RuntimeException e) { // e.g. no path to save to
			e.printStackTrace();
			return false;
		} finally {
			// disconnect runs on every path, the early false return included.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Form-encoded POST; throws HttpStatusException for a non-2xx answer. */
	String post(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			// The body is built before the stream opens, because fixed-length mode needs its exact
			// byte count before getOutputStream.
			byte[] body = encodeParams(params).getBytes(CHARSET);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return readAnswer(conn);
		} finally {
			conn.disconnect();
		}
	}

	/** multipart/form-data POST of the params and the files (a field name may repeat). */
	String postMultipart(String url, Map<String, String> params, List<Map<String, File>> files)
			throws IOException {
		// Each part opens with "--" plus this boundary, and the body ends with "--" boundary "--".
		String boundary = "----rdframework" + System.currentTimeMillis();
		HttpURLConnection conn = open(url);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Chunked mode streams the body in 8192-byte chunks, so no total length is needed up
			// front.
			conn.setChunkedStreamingMode(8192);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					out.write(("--" + boundary + "\r\n"
							+ "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n"
							+ "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n").getBytes(CHARSET));
					// A null value is sent as an empty part.
					out.write((e.getValue() == null ? "" : e.getValue()).getBytes(CHARSET));
					out.write("\r\n".getBytes(CHARSET));
				}
			}
			if (files != null) {
				for (Map<String, File> map : files) {
					// Null maps are skipped. Each map entry becomes one file part, so the same
					// name in several maps sends several files under one field.
					if (map == null) {
						continue;
					}
					for (Map.Entry<String, File> e : map.entrySet()) {
						File file = e.getValue();
						out.write(("--" + boundary + "\r\n"
								+ "Content-Disposition: form-data; name=\"" + e.getKey()
								+ "\"; filename=\"" + file.getName() + "\"\r\n"
								+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
						// Each file is copied straight into the request and closed even if copying
						// fails.
						InputStream in = new FileInputStream(file);
						try {
							copy(in, out);
						} finally {
							in.close();
						}
						out.write("\r\n".getBytes(CHARSET));
					}
				}
			}
			// The closing boundary ends the multipart body; then the answer is read.
			out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
			out.close();
			return readAnswer(conn);
		} finally {
			conn.disconnect();
		}
	}

	private HttpURLConnection open(String url) throws IOException {
		// Routing through serverUrl here makes post, postMultipart and downloadFile all follow the
		// hzt.server setting.
		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	private static String encodeParams(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// '&' goes before every pair but the first. A null value gives "key=", so {a:"1
				// 2", b:null} encodes as "a=1+2&b=" in map order.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=');
				if (e.getValue() != null) {
					sb.append(URLEncoder.encode(e.getValue(), CHARSET));
				}
			}
		}
		return sb.toString();
	}

	private static String readAnswer(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		// For example, a 500 becomes an HttpStatusException with the message "HTTP 500", and no
		// body is read.
		if (code / 100 != 2) {
			throw new HttpStatusException(code);
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			copy(in, bos);
			// The bytes are decoded once, at the end, so a UTF-8 character split across two reads
			// still decodes whole.
			return bos.toString(CHARSET);
		} finally {
			in.close();
		}
	}

	/** Copies all of in to out (closes neither). */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		// read returns -1 only at end of stream; each pass writes exactly the n bytes read.
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	/** A non-2xx answer; its message carries the status code. */
	static class HttpStatusException extends IOException {
		HttpStatusException(int code) {
			super("HTTP " + code);
		}
	}
}
