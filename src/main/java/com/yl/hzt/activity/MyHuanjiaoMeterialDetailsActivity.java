/*
 * Shows one health article as HTML in a JavaScript-enabled WebView. onCreate binds the WebView,
 * enables JavaScript, and then posts the "id" extra from the starting intent together with the
 * token. When the reply's returnCode is "0", its returnObj string is loaded as the page; any other
 * code leaves the WebView empty. The request's dialog is dismissed in onDestroy.
 */
package com.yl.hzt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.bean.KnowMess;
import com.yl.hzt.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 *  健康资讯详情
 */
public class MyHuanjiaoMeterialDetailsActivity extends AbsBaseActivity {


	private WebView center_details;//健康详情

	private Button btn_send;
	/**
	 * Kept as a field so onDestroy can dismiss the request's dialog if the screen closes while the
	 * request is in progress.
	 */
	private HttpGetData getData;
	private SharedPreferencesUtil build;
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_huanjiao_material_details);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("健康资讯", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initView must run first, because initData reads center_details, which would still be
		// null before it.
		initView();
		initData();
		executeNET();

	}

	/**
	 * 请求服务器
	 */
	private void executeNET() {
		getData = new HttpGetData(this,false);
		getData.excute();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		center_details.getSettings().setJavaScriptEnabled(true);
	}

	private void initView() {
		center_details = (WebView) findViewById(R.id.center_details);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getData!= null){
			getData.dissMissDialog();
		}
	}
	class HttpPutData implements HttpPostRequestInterface {


		@Override
		public String bulidUrl() {
			return "http://hzt.example//pub/getInformationHtmlById.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson=new Gson();
			KnowMess fromJson = gson.fromJson(responseData, KnowMess.class);
			if (fromJson.getReturnCode().equals("0")){
				// The HTML string is loaded with no base URL, as text/html in UTF-8, so the page
				// has no base for relative links.
				center_details.loadDataWithBaseURL(null, fromJson.getReturnObj(), "text/html", "UTF-8", null);
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String,String>map=new HashMap<String,String>();
			// getStringExtra returns null when the starting intent carries no "id" extra.
			map.put("id",getIntent().getStringExtra("id"));
			map.put("token",AppConstants.getToken(MyHuanjiaoMeterialDetailsActivity.this));
			return map;
		}
	}

	/**
	 * Request wrapper that supplies HttpPutData. Its cache hooks return null and nothing is read
	 * from the cache.
	 */
	class HttpGetData extends AbsBaseRequestData<String> {


		public HttpGetData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPutData();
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

}
