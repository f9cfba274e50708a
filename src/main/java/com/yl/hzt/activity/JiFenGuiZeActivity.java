/*
 * Loads the points-rules page and shows it in a WebView. onCreate starts a JiFenGuiZeData request,
 * whose JiFenGuiZe interface posts three fixed parameters. When the reply's returnCode is "0", its
 * returnObj content is rendered as HTML. Other codes leave the WebView untouched.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.yl.hzt.R;
import com.yl.hzt.bean.AboutAs;

import java.util.HashMap;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class JiFenGuiZeActivity extends AbsBaseActivity {
	private AboutAs aboutAs;
	private WebView jifenguize_wv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.jifenguize);
		setBackColor(Color.parseColor("#ffffff"));
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("积分规则", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jifenguize_wv = (WebView) findViewById(R.id.jifenguize_wv);
		JiFenGuiZeData jiFenGuiZeData = new JiFenGuiZeData(this, false);
		jiFenGuiZeData.excute();
	}

	class JiFenGuiZe implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "http://api.example/pub/aboutandroid.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
			// This empty instance is replaced right away by the object Gson parses from the reply.
			aboutAs = new AboutAs();
			aboutAs = gson.fromJson(responseData, AboutAs.class);
			// The content is loaded as text/html in UTF-8 with a null base URL and a null history
			// URL. The HTML string is rendered directly and no page is fetched.
			if (aboutAs.getReturnCode().equals("0")) {
				jifenguize_wv.loadDataWithBaseURL(null, aboutAs.getReturnObj().getContent(),
						"text/html", "UTF-8", null);
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
		}

		@Override
		public Map<String, String> getPostParamMap() {

			Map<String, String> map = new HashMap<String, String>();
			// The parameters are fixed values with no token, so every user receives the same
			// content.
			map.put("via", "android");
			map.put("apptype", "3");
			map.put("subject", "7");
			return map;
		}
	}

	class JiFenGuiZeData extends AbsBaseRequestData<String> {
		public JiFenGuiZeData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			// Each call returns a new JiFenGuiZe, which supplies the URL, parameters and reply
			// handling for this request.
			return new JiFenGuiZe();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}
	}

}
