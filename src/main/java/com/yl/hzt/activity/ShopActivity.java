/*
 * Shows the shop in a WebView whose start address comes from the server. onCreate POSTs flag=1
 * through HttpPostApi and HttpPost; when the reply has returnCode "0" its url is loaded with a ypu
 * query value built by getParam from the token and the stored password. Cookies are accepted but
 * session cookies are dropped first, and a back press exits only when repeated within two seconds.
 * Umeng analytics is told about each resume and pause.
 */
package com.yl.hzt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.security.Base64;
import rd.framework.core.security.MD5;
import rd.framework.core.security.SecurityFactory;

public class ShopActivity extends AbsBaseActivity {

	WebView shop_wv;

	/**
	 * Null until a successful response assigns the server address in onRequestCompleted.
	 */
	String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);
		shop_wv = (WebView) findViewById(R.id.shop_wv);
		// The request is sent before the WebView settings are applied; the page loads only when
		// onRequestCompleted receives returnCode "0".
		HttpPostApi postApi = new HttpPostApi(this, false);
		postApi.excute();

		WebSettings settings = shop_wv.getSettings();
		settings.setJavaScriptEnabled(true);
		// 2 is WebSettings.LOAD_NO_CACHE, so pages always come from the network.
		settings.setCacheMode(2);
		settings.setAppCacheEnabled(false);
		synCookies(this, url);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Enables cookies, removes session cookies left by earlier visits and syncs the store; the url
	 * argument is not read.
	 */
	public void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// A press more than 2000 ms after the last toast shows the toast again; e.g. presses
			// at 10000 and 11500 ms exit, because 1500 is not over 2000.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// The process is ended as well as the activity, so nothing of the app keeps
				// running.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class HttpPostApi extends AbsBaseRequestData<String> {

		public HttpPostApi(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPost();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> handler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}
	}

	class HttpPost implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://shop.example/pub/getYiLingApi.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseData);
				String returnCode = jsonObject.getString("returnCode");
				if ("0".equals(returnCode)) {
					// The page gets ypu from getParam and a fixed /wap/index.ac path; a non-"0"
					// code leaves the WebView empty.
					url = jsonObject.getString("url");
					shop_wv.loadUrl(url + "?ypu=" + getParam()
							+ "&url=/wap/index.ac");
					Log.d("json", "shop_wv=" + url);
					// This log writes *** in place of ypu, so the value derived from the token and
					// password stays out of the log.
					Log.d("json", "shop_wv===" + url + "?ypu=***"
							+ "&url=/wap/index.ac");
					// Every link is loaded in this WebView instead of an outside browser.
					shop_wv.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							view.loadUrl(url);
							return true;
						}
					});
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("flag", "1");
			return map;
		}

	}

	@SuppressLint("DefaultLocale")
	private String getParam() {
		// substring(0, 11) throws StringIndexOutOfBoundsException if the token is under 11
		// characters.
		String sub_token = AppConstants.getToken(this).substring(0, 11);
		MD5 md5 = SecurityFactory.getMD5();
		String pwd = SharedPreferencesUtil.Build(this).getStringValue("pwd");
		String md5Password = md5.encrypt(pwd).toLowerCase();
		// The value is the token prefix, ";" and the lowercase MD5 of the stored password,
		// Base64-encoded with each "=" padding character turned into "-", e.g. a "==" ending
		// becomes "--".
		String data = sub_token + ";" + md5Password;
		byte[] byteData = data.getBytes();
		return Base64.encode(byteData).replace("=", "-");
	}

}
