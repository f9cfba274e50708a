/*
 * Shows one news article passed in the "item" extra: its HTML body is fetched by id with a POST
 * request and loaded into a WebView. The collect button adds or removes the article in a collect
 * table on this device, storing the article itself as well. The share button opens a popup whose
 * two rows send the article as a WeChat webpage message, either to a chat or to Moments. One click
 * listener serves the collect button and both popup rows. The WeChat API is registered in onCreate
 * before any share, and the collect table handle lives from onCreate to onDestroy.
 */
package com.yl.hzt.yjzx;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.AbsBaseActivity;
import com.yl.hzt.bean.HealthMess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * One news article, the NewsEntity.KnowlogeItemItem extra "item": its HTML in a WebView, collect
 * (kept on this device, listed by WenZhangFragment) and share to WeChat.
 */
public class DetailsActivity extends AbsBaseActivity {

	/**
	 * Must be present: onCreate calls getId on it straight away.
	 */
	NewsEntity.KnowlogeItemItem item;
	WebView wv;
	TextView tv_collect;
	/**
	 * Mirrors whether the collect table holds this id; collect toggles both together.
	 */
	boolean isCollected;
	DBKnowledgeCollectDao collectDao;
	/**
	 * Made anew on each share tap; the two share cases in click dismiss it, and they can only fire
	 * from its rows.
	 */
	private SharePopupWindow menuWindow;
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.news_detail);
		item = (NewsEntity.KnowlogeItemItem) getIntent().getSerializableExtra("item");
		setNavigationBarTitleText("资讯详情");
		setNavigationBarBackText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setNavigationBarRightImageClick(R.drawable.icon_tab_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the popup's rows come back to click
				menuWindow = new SharePopupWindow(DetailsActivity.this, click);
				menuWindow.showAtLocation(wv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		api = WXAPIFactory.createWXAPI(this, AppConstants.MESSAGE_APP_ID, true);
		// The app id must be registered before sendReq is used in shareToWeixin.
		api.registerApp(AppConstants.MESSAGE_APP_ID);

		wv = (WebView) findViewById(R.id.webview);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_collect.setOnClickListener(click);
		collectDao = new DBKnowledgeCollectDao(this);
		isCollected = collectDao.getDataById(item.getId()) != null;
		showCollect();
		// Started after wv is bound, because onRequestCompleted loads the HTML into it.
		new HttpPostData(this, false).excute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed here, as the handle is shared by every collect toggle during the screen's life.
		collectDao.close();
	}

	private void showCollect() {
		tv_collect.setText(isCollected ? "已收藏" : "收藏");
	}

	/**
	 * The collect list joins the collected ids with the article table, so the article goes there
	 * too.
	 */
	private void collect() {
		if (isCollected) {
			collectDao.delete(item.getId());
			isCollected = false;
			showToast("取消收藏成功");
		} else {
			DBKnowledgeDao knowledgeDao = new DBKnowledgeDao(this);
			List<NewsEntity.KnowlogeItemItem> list = new ArrayList<NewsEntity.KnowlogeItemItem>();
			list.add(item);
			// Writes the article row first, so the collect list's join can find it.
			knowledgeDao.updateByCreateAndUpdateTime(list);
			knowledgeDao.close();
			// Type 1 marks an article, matching KnowledgeCollect.CollectItem.type.
			collectDao.insert(item.getId(), 1);
			isCollected = true;
			showToast("收藏成功");
		}
		showCollect();
	}

	/** scene: SendMessageToWX.Req.WXSceneSession (a chat) or WXSceneTimeline (Moments). */
	private void shareToWeixin(int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		// The shared link points to the article's web page, keyed by its id.
		webpage.webpageUrl = "http://portal.example/" + "zixun/detail/" + item.getId() + ".htm";
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = item.getTitle();
		msg.description = item.getTitle2();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time serves as a unique transaction tag for each request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_weixin:
				menuWindow.dismiss();
				shareToWeixin(SendMessageToWX.Req.WXSceneSession);
				break;
			case R.id.ll_weixin_friends:
				menuWindow.dismiss();
				shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
				break;
			case R.id.tv_collect:
				collect();
				break;
			}
		}
	};

	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			// Called with isCacheData false and with a null cache file name, so each open asks the
			// network.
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
			return new HttpPost();
		}
	}

	class HttpPost implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return AppConstants.HOST_ZIXUN + "/infoDetailHtmlById.json";
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// Concatenating with "" turns a null message into the text "null" rather than passing
			// null.
			showToast(requestErrorMsg + "");
		}

		@Override
		public void onRequestCompleted(String result) {
			try {
				JSONObject object = new JSONObject(result);
				// returnCode "0" means success; getString throws JSONException when a key is
				// missing, which is caught below, and the page then stays blank.
				if (object.getString("returnCode").equals("0")) {
					HealthMess healthMess = new Gson().fromJson(result, HealthMess.class);
					// Gson reads the same JSON, and returnObj holds the HTML body; no base URL,
					// UTF-8 text/html.
					wv.loadDataWithBaseURL(null, healthMess.returnObj, "text/html", "UTF-8", null);
				} else {
					showToast(object.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(DetailsActivity.this));
			// The article id selects which body the server sends.
			map.put("id", item.getId());
			return map;
		}
	}
}
