// Stand-in for xUtils 2.x (com.lidroid.xutils): HTTP requests over HttpURLConnection on a background thread, answers on the main thread; honours hzt.server.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each request runs on a new daemon thread, and send returns nothing. xUtils runs requests on a
 * thread pool and returns an HttpHandler that can cancel them.
 */
public class HttpUtils {

	private static final String CHARSET = "UTF-8";
	private static final int TIMEOUT = 15000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/** Sends on a background thread; callBack hears onStart, onLoading and onSuccess or onFailure on the main thread. */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// the app's own hzt.server setting, as its framework HTTP layer applies it
					final ResponseInfo<String> info = request(method,
							rd.framework.core.http.HttpRequest.serverUrl(url), params, callBack);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (HttpException e) {
					fail(callBack, e);
				} catch (IOException e) {
					fail(callBack, new HttpException(e));
				}
			}
		}, "HttpUtils");
		thread.setDaemon(true);
		thread.start();
	}

	private void fail(final RequestCallBack<String> callBack, final HttpException error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}

	private ResponseInfo<String> request(HttpMethod method, String url, RequestParams params,
			final RequestCallBack<String> callBack) throws IOException, HttpException {
		List<Map.Entry<String, String>> texts = params != null ? params.getTextParams()
				: new ArrayList<Map.Entry<String, String>>();
		List<Map.Entry<String, File>> files = params != null ? params.getFileParams()
				: new ArrayList<Map.Entry<String, File>>();
		if (method == HttpMethod.GET && !texts.isEmpty()) {
			url += (url.indexOf('?') >= 0 ? "&" : "?") + encode(texts);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			if (method == HttpMethod.POST) {
				conn.setDoOutput(true);
				if (files.isEmpty()) {
					byte[] body = encode(texts).getBytes(CHARSET);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				} else {
					writeMultipart(conn, texts, files, callBack);
				}
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			if (in != null) {
				try {
					copy(in, answer, 0, -1, null);
				} finally {
					in.close();
				}
			}
			final long size = answer.size();
			// Download progress is reported only once, after the whole answer is read, with total
			// and current both equal to its size. xUtils reports it as the answer streams in.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onLoading(size, size, false);
				}
			});
			String text = answer.toString(CHARSET);
			if (code / 100 != 2) {
				// The status code reaches onFailure only inside the message text, e.g. "404 Not
				// Found". xUtils's HttpException carries the code for getExceptionCode.
				throw new HttpException(code + " " + conn.getResponseMessage());
			}
			return new ResponseInfo<String>(text);
		} finally {
			conn.disconnect();
		}
	}

	/** Writes a multipart/form-data body, telling callBack the upload progress. */
	private void writeMultipart(HttpURLConnection conn, List<Map.Entry<String, String>> texts,
			List<Map.Entry<String, File>> files, RequestCallBack<String> callBack) throws IOException {
		String boundary = "----HttpUtils" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		for (Map.Entry<String, String> p : texts) {
			head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=" + CHARSET + "\r\n\r\n").getBytes(CHARSET));
			head.write((p.getValue() == null ? "" : p.getValue()).getBytes(CHARSET));
			head.write("\r\n".getBytes(CHARSET));
		}
		List<byte[]> fileHeads = new ArrayList<byte[]>();
		long total = head.size();
		for (Map.Entry<String, File> p : files) {
			byte[] fileHead = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
					+ "\"; filename=\"" + p.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET);
			fileHeads.add(fileHead);
			total += fileHead.length + p.getValue().length() + 2;
		}
		byte[] tail = ("--" + boundary + "--\r\n").getBytes(CHARSET);
		total += tail.length;
		conn.setFixedLengthStreamingMode(total);

		OutputStream out = conn.getOutputStream();
		try {
			out.write(head.toByteArray());
			long written = head.size();
			for (int i = 0; i < files.size(); i++) {
				out.write(fileHeads.get(i));
				written += fileHeads.get(i).length;
				InputStream in = new FileInputStream(files.get(i).getValue());
				try {
					written = copy(in, out, written, total, callBack);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(CHARSET));
				written += 2;
			}
			out.write(tail);
		} finally {
			out.close();
		}
	}

	/** Copies in to out; with a callBack, tells it the upload progress after each chunk. Returns the new count. */
	private long copy(InputStream in, OutputStream out, long written, final long total,
			final RequestCallBack<String> callBack) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			written += n;
			if (callBack != null) {
				final long current = written;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onLoading(total, current, true);
					}
				});
			}
		}
		return written;
	}

	private static String encode(List<Map.Entry<String, String>> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), CHARSET));
		}
		return sb.toString();
	}
}
