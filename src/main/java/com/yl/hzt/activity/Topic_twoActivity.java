/*
 * Shows a topic-activity web page in a WebView and shares the page to WeChat. initView sets up the
 * WebView, then initData builds the entry URL with an appSession made by encrypting the saved
 * username with today's date, and loads it. shareUrl follows every page as it starts loading, so a
 * share points at the page being viewed. Sharing goes from a popup item, through a thread-pool
 * task that only posts message 0 or 1, to mHandler on the main thread, which builds the WeChat
 * request in initWXInfos and sends it with shareToWeixin.
 */
package com.yl.hzt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yl.hzt.R;
import com.yl.hzt.util.DateTimeUtils;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.widgets.SharePopupWindow;
import com.yl.hzt.yjzx.ThreadPoolManager;
import com.ylyy.cloudplat.encrypt.StrEncrypt;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.DialogProgress;

public class Topic_twoActivity extends AbsBaseActivity{

	WebView webView;
	DialogProgress mDialogProgress;
	String mUrl = "";
	String shareUrl ="";
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;
	private SendMessageToWX.Req req;
	private Bitmap iconBmp;
	private WXMediaMessage msg;
	private SharePopupWindow menuWindow;
	private ThreadPoolManager threadPoolManager;
	DialogProgress progress;
	String title = "医生病例";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.wxsearch);
		setNavigationBarTitleText("专题活动");
		setNavigationBarBackText("返回", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initView must run before initData because initData loads the URL into webView; progress
		// is created before any share can show it.
		initView();
		initData();
		progress = new DialogProgress(this);
		regToWx();
	}
	
	public void dealDate() throws JSONException{
		// Takes the text from the first "{" up to the first "}", adds the closing brace back,
		// URL-decodes it and reads Title into title; shareUrl must contain "{" before "}", or
		// substring throws.
		String jsonStr = shareUrl.substring(shareUrl.indexOf("{"), shareUrl.indexOf("}"))+"}";
		JSONObject json = new JSONObject(
				java.net.URLDecoder.decode(jsonStr));
		json.getString("Tag");
		title = json.getString("Title");
	}
	//data
	private void initData() {
		
		// The username is read with "" as the fallback, so a user who is not logged in still gets
		// a session value.
		String phone = SharedPreferencesUtil.Build(this).getStringValue("username", "");
		String dateStr = DateTimeUtils.getCurDate();
		try {
			String appSession = StrEncrypt.getEncrypt(phone,dateStr);
			// URL-encoding keeps the encrypted text intact inside the query string.
			appSession = URLEncoder.encode(appSession);
			mUrl="http://topic.example/3g/Activity.aspx?u=3&handle=blt_android_request&appSession="+appSession;
			// shareUrl starts as the entry URL and is then replaced by onPageStarted as the user
			// browses.
			shareUrl = mUrl;
			webView.loadUrl(mUrl);
			// Any exception while building the session skips loadUrl, so the WebView stays blank
			// with no message.
			Log.d("uuu", "shareUrl="+shareUrl);
		} catch (Exception e) {
			
		}
	}

	private void regToWx() {
		// The third argument asks the WeChat SDK to check the app signature; registration happens
		// once in onCreate, before any share uses api.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
	}
	
	@SuppressLint("SetJavaScriptEnabled") private void initView() {
		mDialogProgress = new DialogProgress(this);
		webView = (WebView) findViewById(R.id.wv);
		//首先获取到WebSettings,所有的配置都是它来做的
		WebSettings settings = webView.getSettings();
		
		//设置Js可以对网页进行操作
		settings.setJavaScriptEnabled(true);
		//js可以打开窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// File access lets pages load file URLs in this WebView.
		settings.setAllowFileAccess(true);//文件读
		
		//webview client
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebView.HitTestResult htr=view.getHitTestResult();
				view.loadUrl(url);
				Log.d("uuu","url="+url);
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Recording the URL here, before loading finishes, means a share started during
				// loading still points at the new page.
				shareUrl = url;
				Log.d("uuu","onPageStarted---url="+url);
				super.onPageStarted(view, url, favicon);
			}
		});
		//client
		webView.setWebChromeClient(new WebChromeClient(){
			
                   @Override
					public void onProgressChanged(WebView view, int newProgress) {
						// The dialog is shown on every progress update below 100 and dismissed
						// only at 100, so it covers the page until the load completes.
						if(newProgress==100){
							mDialogProgress.dismiss();
						}else{
							mDialogProgress.show();
						}
					}
                   
            });
			
		//下载
        webView.setDownloadListener(new DownloadListener() {
           
			@Override
			public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
				// Downloads are handed to whatever app handles ACTION_VIEW for the URL, and the
				// WebView saves nothing itself.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}
	

	protected void onDestroy() {
		// The progress dialog is cancelled before super.onDestroy so it does not outlive the
		// activity's window.
		mDialogProgress.cancel();
		super.onDestroy();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key: it steps back through web history first and closes the
		// screen only when there is none, yet it still falls through to super.onKeyDown after
		// onBackPressed.
		if (keyCode == 4) {
			if (webView.canGoBack()) {
				mDialogProgress.dismiss();
				webView.goBack();
				return true;
			} else {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/***
	 * 分享菜单
	 */
	private void showPupWindow() {
		menuWindow = new SharePopupWindow(this, clickListener);
		// 显示窗口
		menuWindow.showAtLocation(findViewById(R.id.root),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}

	/**
	 * Both share items close the popup and show the progress dialog first; progress is dismissed
	 * later in shareToWeixin.
	 */
	OnClickListener clickListener = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			// 微信好友
			case R.id.ll_weixin:
				menuWindow.dismiss();
				threadPoolManager = ThreadPoolManager.getInstance();
				
				
				progress.show();
				// The task only posts a message, so the share itself runs on the main thread in
				// mHandler.
				threadPoolManager.addTask(new Runnable() {
					
					@Override
					public void run() {
						try {
							Message msg = mHandler.obtainMessage(0);
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				break;
			// 微信朋友圈
			case R.id.ll_weixin_friends:
				menuWindow.dismiss();
				progress.show();
				threadPoolManager = ThreadPoolManager.getInstance();
				threadPoolManager.addTask(new Runnable() {
					
					@Override
					public void run() {
						try {
							Message msg = mHandler.obtainMessage(1);
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}); 
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there; what 0 gives a chat share, 1 a Moments share.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				shareToWeixin(0);
				break;
			case 1:
				shareToWeixin(1);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Type 0 sends to a chat and any other value sends to Moments; initWXInfos must run first
	 * because it replaces req and msg.
	 */
	private void shareToWeixin(int type) {
		initWXInfos();
		if (type == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// The millisecond timestamp gives each request its own transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());

		req.message = msg;
		// The progress dialog is dismissed before sendReq hands control to WeChat.
		if(progress.isShowing()){
			progress.dismiss();
		}
		api.sendReq(req);
	}

	private void initWXInfos() {
		WXTextObject textObj = new WXTextObject();
		textObj.text = "示例应用";

		WXWebpageObject webPage = new WXWebpageObject();
		// The shared link is whatever page last started loading, not always the entry URL.
		webPage.webpageUrl = shareUrl;

		msg = new WXMediaMessage();
		msg.mediaObject = webPage;
		// The thumbnail is decoded once and reused for later shares.
		if (iconBmp == null) {
			iconBmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.share_icon);
		}
		msg.setThumbImage(iconBmp);
		msg.title = title;
		// The description adds the current title, which stays at its field default unless dealDate
		// has replaced it.
		msg.description = "示例健康网，医药健养一站式服务平台，分享健康-"+title;
		// A new request object on every share means the scene and transaction set in shareToWeixin
		// never carry over from an earlier share.
		req = new SendMessageToWX.Req();
	}
	
}
