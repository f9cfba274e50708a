/*
 * Checks for a newer app version. startCheckVersion builds an HttpCheckVersion whose request,
 * described by HttpCheckVersionApi, posts the installed version to the check address.
 * onRequestCompleted compares the answer's versionCode with the installed one and, when the
 * answer's is higher, opens a dialog whose positive button views the download address. Failures
 * and other answer codes end the check without a message.
 */
package com.yl.hzt.appversion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.exception.LogUtil;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequest;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.android.PhoneInfoUtils;

/**
 * Asks the server for the newest version of the app and, when its versionCode is above the
 * installed one, offers the update in a dialog (the download opens in the browser).
 */
public class AppVersionCheckTool {

	private Context mContext;
	/**
	 * The check address; relative download paths in the answer are resolved against it.
	 */
	private String mUrl;
	private int mIconResId;

	public AppVersionCheckTool(Context context, String url, int iconResId) {
		this.mContext = context;
		this.mUrl = url;
		this.mIconResId = iconResId;
	}

	public void startCheckVersion() {
		// Both flags are false: no cached answer and no progress display.
		new HttpCheckVersion(mContext, false, false).excute();
	}

	/** The installed versionCode, 0 when it cannot be read. */
	private int getLocalVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	private void showUpdateDialog(String versionName, String description, final String downloadUrl) {
		// A finishing activity has no window left to hold the dialog, so nothing is shown then.
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			return;
		}
		new AlertDialog.Builder(mContext).setIcon(mIconResId).setTitle("发现新版本 " + versionName)
				.setMessage(description)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
						mContext.startActivity(intent);
					}
				}).setNegativeButton("以后再说", null).show();
	}

	class HttpCheckVersion extends AbsBaseRequestData<String> {

		public HttpCheckVersion(Context mcontext, boolean isCacheData, boolean isShowProgress) {
			super(mcontext, isCacheData, isShowProgress);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpCheckVersionApi();
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> params, AbsUIResquestHandler<String> handler) {
		}
	}

	class HttpCheckVersionApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return mUrl;
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("version", PhoneInfoUtils.getInstance(mContext).getAppVersionNum());
			return map;
		}

		/** returnCode "0" → returnObj: versionCode, versionName, downloadUrl, description. */
		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject json = new JSONObject(responseData);
				if (!"0".equals(json.optString("returnCode"))) {
					return;
				}
				// getJSONObject throws when returnObj is missing or is not an object. That ends in
				// the JSONException log below, as does an answer that is not JSON.
				JSONObject version = json.getJSONObject("returnObj");
				// A missing versionCode counts as 0, and an unreadable installed code is also 0.
				// Server 6 over installed 5 shows the dialog, and 0 over 0 does not. Any positive
				// server code shows it when the installed code cannot be read.
				if (version.optInt("versionCode") > getLocalVersionCode()) {
					// A path is taken relative to the check address; hzt.server applies to both.
					String downloadUrl = new URL(new URL(mUrl), version.optString("downloadUrl")).toString();
					showUpdateDialog(version.optString("versionName"), version.optString("description"),
							HttpRequest.serverUrl(downloadUrl));
				}
			} catch (JSONException e) {
				LogUtil.e(mContext, e.getMessage());
			} catch (java.net.MalformedURLException e) {
				LogUtil.e(mContext, e.getMessage());
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// the check is silent when the server cannot be reached
		}
	}
}
