/*
 * Fetches an HTML page from the server and renders it in a WebView, under a back button titled
 * 隐私保护. onCreate builds a RequestFuWuData and calls excute(). Its getHttpRequestInterface returns
 * a RequestFuWuDataAPI, which provides the endpoint and POST parameters. On completion, that
 * object reads returnObj.content from the JSON reply and hands it to the gongneng WebView. The
 * request is started only after gongneng is assigned, because the callback writes to it.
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

public class HZTYinSiActivity  extends AbsBaseActivity {
	private TextView text_content;
	private WebView gongneng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_gongneng);
		gongneng = (WebView) findViewById(R.id.gongneng);
		text_content = (TextView) findViewById(R.id.content);
		// isCacheData is false here, and getCacheFileName, getDataFromCache and
		// resolveJsonToObject all return null, so nothing is read from a cache.
		RequestFuWuData data = new RequestFuWuData(this, false);
		data.excute();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("隐私保护", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/************************* 获取页面内容 *************************/
	class RequestFuWuData extends AbsBaseRequestData<String> {

		public RequestFuWuData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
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
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestFuWuDataAPI();
		}

		@Override
		public void requestDataFromNet(
				Map<String, String> params,
				AbsUIResquestHandler<String> responseHandler) {
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	class RequestFuWuDataAPI implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pub/aboutandroid.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			// Missing keys (returnCode, returnObj or content) raise JSONException. It is caught
			// and printed without a toast, leaving the WebView empty.
			try {
				JSONObject obj = new JSONObject(responseData);
				String code = obj.getString("returnCode");
				// Success requires returnCode to equal the string "0" exactly; every other value
				// leads to the failure toast.
				if ("0".equals(code)) {
					JSONObject ret = obj.getJSONObject("returnObj");
					String content = ret.getString("content");
					// The HTML is loaded as UTF-8 with a null base URL, so '%' and '#' in the
					// content are kept as plain characters.
					gongneng.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
				} else {
					ToastUtils.showToast(HZTYinSiActivity.this, "请求网络失败");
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
			// Sends subject 2, while the About page sends 5 with the same via and apptype values,
			// so subject selects which content comes back.
			Map<String, String> map = new HashMap<String, String>();
			map.put("via", "android");
			map.put("apptype", "3");
			map.put("subject", "2");
			return map;
		}
	}

}
