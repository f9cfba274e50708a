/*
 * Fetches the user agreement text from the server and shows it as HTML in a WebView under the
 * "用户协议" navigation title. onCreate starts RequestFuWuData right away, and its RequestFuWuDataAPI
 * supplies the URL and post parameters. When returnCode is "0", the callback loads
 * returnObj.content into the WebView; otherwise it shows a toast.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class HZTPersonActivity extends AbsBaseActivity {

	private WebView gongneng;
	private TextView text_content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_gongneng);
		gongneng = (WebView) findViewById(R.id.gongneng);
		text_content = (TextView) findViewById(R.id.content);
		// The WebView field is assigned above, so the response callback can use it even though the
		// request starts before the navigation bar is set up.
		RequestFuWuData requestFuWuData = new RequestFuWuData(this, false);
		requestFuWuData.excute();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("用户协议", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The parsing and cache hooks return null or do nothing; the result is handled in
	 * RequestFuWuDataAPI.onRequestCompleted.
	 */
	class RequestFuWuData extends AbsBaseRequestData<String> {

		public RequestFuWuData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestFuWuDataAPI();
		}

		@Override
		public void requestDataFromNet(Map<String, String> paramsMap,
				AbsUIResquestHandler<String> reqHanlder) {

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
		public String getDataFromCache() {
			return null;
		}

	}

	class RequestFuWuDataAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://app.example//pub/aboutandroid.json";
		}

		@Override
		public void onRequestCompleted(String resonseJsonData) {
			try {
				JSONObject jsonObject = new JSONObject(resonseJsonData);
				// Only returnCode "0" loads the text; any other code shows the failure toast, and
				// so does a JSON parse error, after its stack trace is printed.
				if ("0".equals(jsonObject.getString("returnCode"))) {
					JSONObject returnObj = jsonObject
							.getJSONObject("returnObj");
					String client_xie = returnObj.getString("content");

					// A null base URL and a null history URL are passed, and the content is
					// rendered as HTML in UTF-8.
					gongneng.loadDataWithBaseURL(null, client_xie, "text/html",
							"UTF-8", null);

				} else {
					ToastUtils.showToast(HZTPersonActivity.this, "请求网络失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showToast(HZTPersonActivity.this, "请求网络失败");
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("via", "android");
			map.put("apptype", "3");
			// Same URL as the other info screens; this one asks for the value "1".
			map.put("subject", "1");
			return map;
		}
	}
}
