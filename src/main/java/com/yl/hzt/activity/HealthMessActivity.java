/*
 * Shows one health news article by its id in a WebView and lets the user share a link to it on
 * WeChat. On create it registers the WeChat API, wires the back and share buttons, reads the id
 * extra, and posts the token and id through HttpPostData and HttpPost. A completed response whose
 * returnCode is "0" has its returnObj HTML loaded into the WebView. The share button opens a
 * SharePopupWindow that reports to the same click listener, whose two WeChat cases rebuild the
 * message and send it to a chat or to the timeline.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.bean.HealthMess;
import com.yl.hzt.db.DBDao_yst;
import com.yl.hzt.widgets.SharePopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class HealthMessActivity extends AbsBaseActivity {

	private TextView tv_back;
	private RelativeLayout rl_add_patients;
	private ImageView right_share;
	WebView wv;
	private HealthMess healthMess;
	String id, flag;
	private SharePopupWindow menuWindow;
	DBDao_yst dao;
	private IWXAPI api;
	private SendMessageToWX.Req req;
	private WXMediaMessage msg;
	String textContent = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthmess);
		wv = (WebView) findViewById(R.id.wv);

		// The WeChat API is created and registered here, before any share click can reach
		// api.sendReq.
		regToWx();
		initView();

		// The id is read before executeData runs, because getPostParamMap sends it and initWXInfos
		// builds the share link from it.
		id = getIntent().getStringExtra("id");

		dao = new DBDao_yst(this);

		setNavigationBarLeftText("返回");
		setNavigationBarBackText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		executeData();
	}

	private void regToWx() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Rebuilds msg and req on every share, so the link follows the current id and the title and
	 * description come from the title and title2 intent extras; an id of 42 gives a link ending in
	 * zixun/detail/42.htm.
	 */
	private void initWXInfos() {
		// 初始化分享的网页消息
		WXTextObject obj = new WXTextObject();
		obj.text = "";
		WXWebpageObject detail = new WXWebpageObject();
		String qrCodeUrl = "http://portal.example/" + "zixun/detail/" + id + ".htm";
		detail.webpageUrl = qrCodeUrl;
		msg = new WXMediaMessage();
		msg.mediaObject = detail;
		msg.title = getIntent().getStringExtra("title");
		msg.description = getIntent().getStringExtra("title2");
		req = new SendMessageToWX.Req();
	}

	private void initView() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(click);
		right_share = (ImageView) findViewById(R.id.right_share);
		right_share.setOnClickListener(click);
		rl_add_patients = (RelativeLayout) findViewById(R.id.rl_add_patients);
	}

	/**
	 * 显示分享
	 */
	private void showPupWindow() {
		// A new popup is made on each share tap and is handed click, so taps inside it are handled
		// by the same switch below.
		menuWindow = new SharePopupWindow(HealthMessActivity.this, click);
		// 显示窗口
		// 设置layout在PopupWindow中显示的位置
		menuWindow.showAtLocation(HealthMessActivity.this.findViewById(R.id.rl_add_patients), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.right_share:
				showPupWindow();
				break;
			// Relies on menuWindow having been set by showPupWindow; the popup is dismissed before
			// the message is built and sent.
			case R.id.ll_weixin:
				menuWindow.dismiss();
				initWXInfos();
				// WXSceneSession sends to a single chat, while the next case uses WXSceneTimeline
				// for the timeline; apart from the scene the two cases are the same.
				req.scene = SendMessageToWX.Req.WXSceneSession;
				// The current time in milliseconds gives each request its own transaction string.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				api.sendReq(req);
				
				break;
			case R.id.ll_weixin_friends:
				menuWindow.dismiss();
				initWXInfos();
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				api.sendReq(req);

				break;
			default:
				break;
			}
		}
	};

	public void executeData() {
		// false is passed as isCacheData, in line with the null cache file name and cache data
		// returned below.
		HttpPostData data = new HttpPostData(this, false);
		data.excute();
	}

	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> params, AbsUIResquestHandler<String> resHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		protected String resolveJsonToObject(String json) {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			// The returned HttpPost supplies the URL, the POST parameters and the completion
			// callback for this request.
			return new HttpPost();
		}
	}

	class HttpPost implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "https://news.example/message_web/3/zixun/infoDetailHtmlById.json";
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public void onRequestCompleted(String result) {
			// Gson fills healthMess from the whole response before the try block, so only the
			// JSONObject step's JSONException is caught below.
			Gson gson = new Gson();
			healthMess = gson.fromJson(result, HealthMess.class);
			try {
				JSONObject object = new JSONObject(result);
				// A missing returnCode throws JSONException, and any code other than "0" leaves
				// the WebView empty.
				if (object.getString("returnCode").equals("0")) {
					// The charset is given as the encoding, so the HTML is read as UTF-8.
					wv.loadDataWithBaseURL(null, healthMess.returnObj, "text/html", "UTF-8", null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<>();
			map.put("token", AppConstants.getToken(HealthMessActivity.this));
			// id is null when the starting intent had no id extra; HashMap accepts a null value.
			map.put("id", id);
			return map;
		}
	}
}
