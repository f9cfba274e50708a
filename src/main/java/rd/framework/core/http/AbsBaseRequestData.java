package rd.framework.core.http;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rd.framework.core.DialogProgress;

/**
 * One request: excute() sends the request of getHttpRequestInterface() off the UI thread and
 * hands the answer (or a failure text) to it on the UI thread. With isShowProgress a
 * DialogProgress shows until then; with isCacheData each answer is kept in the file
 * getCacheFileName() and handed over instead when the network fails.
 */
public abstract class AbsBaseRequestData<T> {

	private static final String FAILURE_MSG = "网络不给力，请稍后重试";

	private Context mContext;
	private boolean isCacheData;
	private boolean isShowProgress;

	private DialogProgress mDialog;

	public AbsBaseRequestData(Context mcontext, boolean isCacheData) {
		this(mcontext, isCacheData, true);
	}

	public AbsBaseRequestData(Context mcontext, boolean isCacheData, boolean isShowProgress) {
		this.mContext = mcontext;
		this.isCacheData = isCacheData;
		this.isShowProgress = isShowProgress;
	}

	/** The request to send. */
	public abstract HttpRequestInterface getHttpRequestInterface();

	/** Name of the cache file (in the app's cache folder), used when isCacheData. */
	protected abstract String getCacheFileName();

	/** A cached answer the subclass keeps itself; null to use the cache file. */
	public abstract String getDataFromCache();

	/** Turns an answer into the subclass's data object (not called by excute()). */
	protected abstract T resolveJsonToObject(String jsonData);

	/** A subclass's own way to fetch the data (excute() posts the request itself). */
	public abstract void requestDataFromNet(Map<String, String> params, AbsUIResquestHandler<T> handler);

	public void excute() {
		HttpRequestInterface request = getHttpRequestInterface();
		if (!(request instanceof HttpPostRequestInterface)) {
			return;
		}
		final HttpPostRequestInterface post = (HttpPostRequestInterface) request;
		final String url = post.bulidUrl();
		final Map<String, String> params = post.getPostParamMap();
		List<Map<String, File>> files = null;
		if (post instanceof HttpPostFilesRequestInterface) {
			files = new ArrayList<Map<String, File>>();
			files.add(((HttpPostFilesRequestInterface) post).getPostFilesMap());
		} else if (post instanceof HttpPostMultiFilesRequestInterface) {
			files = ((HttpPostMultiFilesRequestInterface) post).getPostFilesMap();
		}
		final List<Map<String, File>> postFiles = files;

		if (isShowProgress) {
			showDialog();
		}

		final AbsUIResquestHandler<String> handler = new AbsUIResquestHandler<String>() {
			@Override
			public void onSuccess(String data) {
				dissMissDialog();
				post.onRequestCompleted(data);
			}

			@Override
			public void onFailure(String errorMsg) {
				dissMissDialog();
				post.onRequestFailured(errorMsg);
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpRequest http = new HttpRequest(mContext);
				try {
					String answer;
					if (postFiles != null) {
						answer = http.postMultipart(url, params, postFiles);
					} else {
						answer = http.post(url, params);
					}
					if (isCacheData) {
						writeCache(answer);
					}
					handler.sendSuccessMessage(answer);
				} catch (Exception e) {
					e.printStackTrace();
					String cached = isCacheData ? readCache() : null;
					if (cached != null) {
						handler.sendSuccessMessage(cached);
					} else {
						String msg = e.getMessage();
						handler.sendFailureMessage(msg == null ? FAILURE_MSG : FAILURE_MSG + " (" + msg + ")");
					}
				}
			}
		}).start();
	}

	public void dissMissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private void showDialog() {
		if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
			return;
		}
		if (mDialog == null) {
			mDialog = new DialogProgress(mContext);
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	private File cacheFile() {
		String name = getCacheFileName();
		if (name == null || mContext == null) {
			return null;
		}
		return new File(mContext.getCacheDir(), name);
	}

	private void writeCache(String answer) {
		File file = cacheFile();
		if (file == null || answer == null) {
			return;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(answer.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String readCache() {
		String cached = getDataFromCache();
		if (cached != null) {
			return cached;
		}
		File file = cacheFile();
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				HttpRequest.copy(in, data);
				return data.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
