/*
 * Loads the user's orders page in a WebView, using a base address that the server supplies.
 * onCreate starts a POST request carrying flag=1 and configures the WebView and its cookies. When
 * the response has returnCode "0", HttpPost.onRequestCompleted stores the returned url in the
 * shared field. It then builds a ypu parameter with getParam, loads the orders path under that
 * base and keeps later link navigation inside the same WebView.
 */
package com.yl.hzt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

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

public class AllOrderWebActivity extends AbsBaseActivity {

	WebView wv;
	/**
	 * Assigned only in onRequestCompleted from the response's url field; it is the base that the
	 * query string is appended to.
	 */
	String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.allorderweb);
		wv=(WebView) findViewById(R.id.allorderweb);
		HttpPostApi api=new HttpPostApi(AllOrderWebActivity.this, false);
		// The request starts before the WebView settings below are applied; no page is loaded
		// until the response arrives in onRequestCompleted.
		api.excute();
		WebSettings ws=wv.getSettings();
		ws.setJavaScriptEnabled(true);
		// With no cache and no app cache, each load of the orders page is fetched again from the
		// network.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setAppCacheEnabled(false);
		synCookies(AllOrderWebActivity.this,url);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("商城", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	
	 /**
	 * 为webview同步cookie
	 */
	public void synCookies(Context context, String url) {
        // CookieSyncManager.getInstance throws IllegalStateException unless createInstance has run
        // first, so the sync call at the end depends on this line.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Dropping session cookies means no session from an earlier visit is carried into the page
        // loaded later.
        cookieManager.removeSessionCookie();//移除
        CookieSyncManager.getInstance().sync();
    }
	
	/**
	 * Its only override that returns something is getHttpRequestInterface, which supplies the
	 * HttpPost holding the URL, the post parameters and the response callbacks.
	 */
	class HttpPostApi extends AbsBaseRequestData<String>{

		public HttpPostApi(Context mcontext, boolean isCacheData) {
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
		public void requestDataFromNet(Map<String, String> params,
				AbsUIResquestHandler<String> handler) {
			
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPost();
		}
		
	}
	
	
	
	@SuppressLint("DefaultLocale")
	private String getParam(){
		// The token must have at least 11 characters; a shorter token makes substring throw
		// StringIndexOutOfBoundsException.
		String sub_token = AppConstants.getToken(this).substring(0, 11);
		MD5 md=SecurityFactory.getMD5();
		String pwd=SharedPreferencesUtil.Build(this).getStringValue("pwd");
		String ecp=md.encrypt(pwd).toLowerCase();
		// The plain text has the form "<first 11 token chars>;<lowercased MD5 output of the stored
		// pwd>".
		String dd=sub_token+";"+ecp;
		byte[] byteData = dd.getBytes();
		// Every '=' in the encoded text, including any padding, is sent as '-', so no '=' appears
		// inside the ypu query value.
		return Base64.encode(byteData).replace("=","-");
	}

	class HttpPost implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "http://api.example/pub/getYiLingApi.json";
		}

		@Override
		public void onRequestCompleted(String jsonContent) {
			try {
				JSONObject object=new JSONObject(jsonContent);
				// Only returnCode "0" loads a page; any other code does nothing. A missing
				// returnCode or url key throws JSONException and shows the parse-failure toast.
				if("0".equals(object.getString("returnCode"))){
					url = object.getString("url");
					wv.loadUrl(url+"?ypu="+getParam()+"&url=/wap/module/member/myOrders.ac");
					wv.setWebViewClient(new WebViewClient(){

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
						
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(AllOrderWebActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
			}				
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map=new HashMap<String, String>();
			// flag is the only parameter sent; no token or credentials go into this request.
			map.put("flag", "1");
			return map;
		}
		
	}

}
