/*
 * Shows one patient-education article in a WebView and lets the user mark it as collected or open
 * a share popup. On creation the local dao is checked for cached HTML under the intent's id. If it
 * is found, its stored flag sets the checkbox and label and the HTML is loaded. Otherwise
 * HttpGetData posts id and token, and HttpPutData parses the reply, sets the checkbox, loads the
 * HTML and caches it with the flag. Clicking the collection row fixes isHasCollected, which picks
 * both the endpoint and the success branch in HttpCollectApi; that branch rewrites the cached row
 * from html_data.
 */
package com.yl.hzt.hj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.account.SelectPicPopupWindow;
import com.yl.hzt.activity.AbsBaseActivity;
import com.yl.hzt.bean.KnowMess;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class HuanjiaoCenterDetailsActivity extends AbsBaseActivity implements View.OnClickListener {

	private WebView center_details;
	/**
	 * Holds the last article HTML, from the database or the network; HttpCollectApi writes it back
	 * into the cache row whenever the collected flag changes.
	 */
	public String html_data;
	private RelativeLayout rl_collection, rl_share;
	private CheckBox cb_collection;
	private TextView tv_collection_text;
	/**
	 * Snapshot of the checkbox taken on click; HttpCollectApi reads it to choose the remove or add
	 * URL and the matching success branch.
	 */
	private boolean isHasCollected;
	private String id;
	private DBPatientTeachDao dao;
	private SelectPicPopupWindow menuWindow;
	private DBPatientTeachMineDao mineDao;
	private HttpGetData getData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_huanjiao_center_details);
		setNavigationBarTitleText("患教中心");
		id = getIntent().getStringExtra("id");
		dao = new DBPatientTeachDao(this);
		mineDao = new DBPatientTeachMineDao(this);
		setNavigationBarBackText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
		initData();
		// executeDB turns empty content into null, so no cached HTML sends the screen to the
		// network path; each executeDB call queries the dao again and reassigns html_data.
		if (TextUtils.isEmpty(executeDB(id))) {
			executeNET();
		} else {

			String flag = getDbFlag(id);
			// Any non-empty flag other than "0" counts as collected; null, empty and "0" all show
			// the not-collected state.
			if (!TextUtils.isEmpty(flag) && !flag.equals("0")) {
				cb_collection.setChecked(true);
				tv_collection_text.setText("取消收藏");
			} else {
				tv_collection_text.setText("收藏");
				cb_collection.setChecked(false);
			}
			center_details.loadDataWithBaseURL(null, executeDB(id), "text/html", "UTF-8", null);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		center_details.getSettings().setJavaScriptEnabled(true);
	}

	private String executeDB(String id) {
		// html_data gets the raw dao value before normalizing, so it can be "" while the method
		// returns null.
		String details = dao.get_content_details(id);
		html_data = details;
		if (TextUtils.isEmpty(details)) {
			details = null;
		}
		return details;
	}

	private String getDbFlag(String id) {
		String flag = dao.get_content_flag(id);
		if (TextUtils.isEmpty(flag)) {
			flag = null;
		}
		return flag;
	}

	private void executeNET() {
		getData = new HttpGetData(this, false);
		getData.excute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// getData only exists when the network path ran, so screens loaded from the cache skip
		// dialog dismissal.
		if (getData != null) {
			getData.dissMissDialog();
		}
	}

	private void initView() {
		center_details = findViewById(R.id.center_details);
		rl_collection = findViewById(R.id.rl_collection);
		cb_collection = findViewById(R.id.cb_collection);
		rl_collection.setOnClickListener(this);
		rl_share = findViewById(R.id.rl_share);
		rl_share.setOnClickListener(this);
		tv_collection_text = findViewById(R.id.tv_collection_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_collection:
			// The checkbox is read before the asynchronous request starts, so bulidUrl and
			// onRequestCompleted see the same state even if the view changes meanwhile.
			isHasCollected = cb_collection.isChecked();
			HttpCollect httpCollect = new HttpCollect(this, false, false);
			httpCollect.excute();
			break;
		case R.id.rl_share:
			menuWindow = new SelectPicPopupWindow(this, this);
			menuWindow.set_btn_pick_photo("我的患者");
			// 显示窗口
			menuWindow.showAtLocation(findViewById(R.id.huanjiao_center_details_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0); // 设置layout在PopupWindow中显示的位置
			break;

		default:
			break;
		}
	}

	/**
	 * Its own overrides return null or do nothing; the URL, parameters and reply handling come
	 * from the HttpPutData that getHttpRequestInterface returns.
	 */
	class HttpGetData extends AbsBaseRequestData<String> {

		public HttpGetData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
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
		public void requestDataFromNet(Map<String, String> valuesMap, AbsUIResquestHandler<String> resquestHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	class HttpPutData implements HttpPostRequestInterface {

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(HuanjiaoCenterDetailsActivity.this, requestErrorMsg);
		}

		@Override
		public String bulidUrl() {
			return "http://api.example//pub/getInformationHtmlById.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
			KnowMess knowMess = gson.fromJson(responseData, KnowMess.class);
			// Only returnCode "0" changes the screen; any other code leaves the WebView blank and
			// shows nothing.
			if (knowMess.getReturnCode().equals("0")) {
				html_data = knowMess.getReturnObj();
				String flag = knowMess.getFlag();
				// Same rule as the cached path: a flag other than "0" means collected.
				if (!flag.equals("0")) {
					cb_collection.setChecked(true);
					tv_collection_text.setText("取消收藏");

				} else {

					cb_collection.setChecked(false);
					tv_collection_text.setText("收藏");

				}
				// Empty HTML is neither shown nor cached, so the next visit to this id goes to the
				// network again.
				if (!TextUtils.isEmpty(html_data)) {
					center_details.loadDataWithBaseURL(null, html_data, "text/html", "UTF-8", null);
					// The HTML and flag are stored together under the article id, which is what
					// executeDB and getDbFlag read on the next visit.
					dao.insert_content_details(html_data, flag, id);
				}
			}
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<>();
			params.put("id", id);
			params.put("token", AppConstants.getToken(HuanjiaoCenterDetailsActivity.this));
			return params;
		}

	}

	class HttpCollect extends AbsBaseRequestData<String> {

		public HttpCollect(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		public HttpCollect(Context mcontext, boolean isCacheData, boolean isShowProgress) {
			super(mcontext, isCacheData, isShowProgress);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpCollectApi();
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
		public void requestDataFromNet(Map<String, String> valuesMap, AbsUIResquestHandler<String> resquestHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	class HttpCollectApi implements HttpPostRequestInterface {
		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(HuanjiaoCenterDetailsActivity.this, requestErrorMsg);
		}

		@Override
		public String bulidUrl() {
			String url;
			// A collected article hits the remove endpoint; an uncollected one hits the add
			// endpoint.
			if (isHasCollected) {
				url = "http://api.example//sec/removeCollectByDoctorId.json";
			} else {
				url = "http://api.example//sec/getCollectByDoctorId.json";
			}
			return url;
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject responseObject = new JSONObject(responseData);
				if (responseObject.getString("returnCode").equals("0")) {
					// Removing also deletes the id from mineDao and rewrites the cache row with
					// flag "0"; adding rewrites it with "1", so the next cached open shows the new
					// state.
					if (isHasCollected) {
						ToastUtils.showToast(HuanjiaoCenterDetailsActivity.this, "取消收藏成功");
						mineDao.deleteItemById(id);
						dao.insert_content_details(html_data, "0", id);
						isHasCollected = false;
						cb_collection.setChecked(false);
						tv_collection_text.setText("收藏");
					} else {
						dao.insert_content_details(html_data, "1", id);
						ToastUtils.showToast(HuanjiaoCenterDetailsActivity.this, "收藏成功");
						isHasCollected = true;
						cb_collection.setChecked(true);
						tv_collection_text.setText("取消收藏");
					}
				} else {
					// A non-zero returnCode shows the server's returnMsg and leaves the checkbox
					// and label as they were.
					ToastUtils.showToast(HuanjiaoCenterDetailsActivity.this, responseObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<>();
			// The article id is sent as collectId, together with the stored token.
			params.put("collectId", id);
			params.put("token", AppConstants.getToken(HuanjiaoCenterDetailsActivity.this));
			return params;
		}

	}

}
