/*
 * Shows the question list for one course and lets the user post a new question to the course's
 * lecturer. onCreate reads the course and doctor ids from the intent, then getListDate posts
 * courseId and token, and setQaListDate turns the reply into list rows. The right nav-bar button
 * opens a dialog whose text is capped at nextNum characters by contentLimitTextWatcher. Confirming
 * posts the question, and setDate reloads the list when the server accepts it. The dialog's
 * EditText and counter are kept in fields because the watcher and the request classes read them.
 */
package com.yl.hzt.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.QAWallListAdapter;
import com.yl.hzt.bean.QAPatientBean;
import com.yl.hzt.bean.QAlistBean;
import com.yl.hzt.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class QAWallActivity extends AbsBaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	ListView expertLv;// 问答列表
	Dialog dial;// 自定义对话框
	EditText contentText;// 问答内容
	TextView wordSize;// 剩余的字数
	/**
	 * Maximum question length in characters. The dialog counter starts at this value, and
	 * contentLimitTextWatcher counts down from it.
	 */
	int nextNum=60;
	String courseId;//课程ID
	String doctorId;//主讲老师ID

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_qawall);
		// Both ids may be null if the extras are absent. They are sent unchanged as courseId and
		// doctorId in the request maps.
		courseId = getIntent().getStringExtra("cid");
		doctorId =getIntent().getStringExtra("doctorid");
		setNavigationBarTitleText("问答墙");
		setNavigationBarBackText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setNavigationBarRightText("提问", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showApplyDialg();

			}
		});
		InItObj();
		// Loads the list as soon as the screen opens. setDate calls this again after a successful
		// submit, and each call replaces the adapter.
		getListDate();

	}

	public void InItObj() {
		expertLv = (ListView) findViewById(R.id.expert_lv);
		expertLv.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Each call builds a new Dialog and reassigns dial, contentText and wordSize. The OK handler,
	 * the watcher and HttpPostHeaderFileDataApi therefore work on the dialog opened most recently.
	 */
	public void showApplyDialg() {
		View vi = View.inflate(this, R.layout.applyclassdiag_temp, null);
		dial = new Dialog(QAWallActivity.this);
		// Only the two buttons close the dialog, so a question is not discarded by tapping outside
		// it.
		dial.setCanceledOnTouchOutside(false);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.setContentView(vi);
		dial.show();

		TextView title = (TextView) vi.findViewById(R.id.labletext);
		title.setText("问答墙");
		contentText = (EditText) vi.findViewById(R.id.dectext);
		contentText.setHint("请提出您的问题，主讲老师会尽快回复。");

		wordSize = (TextView) vi.findViewById(R.id.wordsize);// 文字限制字数
		wordSize.setText(nextNum + "");
		contentText.addTextChangedListener(new contentLimitTextWatcher());// 内容限制字数
		Button okBtn = (Button) vi.findViewById(R.id.apply_ok);
		Button cancelBtn = (Button) vi.findViewById(R.id.apply_cancel);

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed before the check, so input made only of spaces gets the
				// prompt toast and nothing is sent.
				if(contentText.getText().toString().trim().equals("")){
					ToastUtils.showToast(QAWallActivity.this, "请输入您的问题！");
				}else{
					// The post map is built from contentText, so the question text is read from
					// this dialog's EditText.
					HttpHeaderAvatorUpload api = new HttpHeaderAvatorUpload(
							QAWallActivity.this, false);
					api.excute();
					dial.dismiss();
				}

			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dial.dismiss();
			}
		});

	}

	/**
	 * Handles the submit reply. returnCode "0" shows a success toast and refetches the list so the
	 * new question can appear. Any other code shows the server's returnMsg. Under org.json, a
	 * missing returnCode or returnMsg throws JSONException.
	 */
	public void setDate(String responseData) throws JSONException {
		JSONObject json = new JSONObject(responseData);
		if (json.getString("returnCode").equals("0")) {
			ToastUtils.showToast(this, "提交成功!");
			getListDate();

		} else {
			ToastUtils.showToast(this, json.getString("returnMsg") + "");
		}

	}

	public void getListDate() {
		HttpQaListIntent api = new HttpQaListIntent(this, false);
		api.excute();
	}

	/**
	 * Rebuilds the whole list from the reply. On returnCode "0" it reads returnObj as a JSON
	 * array, and each element is decoded twice: once whole into QAlistBean, and once from its
	 * nested studentInfo object into QAPatientBean, which is attached to the question bean. A
	 * fresh adapter replaces the old one. An empty array gives an empty list.
	 */
	public void setQaListDate(String responseData) throws JSONException {
		JSONObject json = new JSONObject(responseData);
		if (json.getString("returnCode").equals("0")) {
			List<QAlistBean> list = new ArrayList<QAlistBean>();
			Gson gson = new Gson();
			// getString gives returnObj as text, and the JSONArray constructor parses that text
			// back into an array.
			JSONArray array = new JSONArray(json.getString("returnObj"));
			for (int i = 0; i < array.length(); i++) {
				String qaStr = array.getString(i);
				QAlistBean qaBean = gson.fromJson(qaStr, QAlistBean.class);
				// Each element must hold a studentInfo key, or getString throws JSONException and
				// no rows are shown for this reply.
				String patientStr = array.getJSONObject(i).getString(
						"studentInfo");
				QAPatientBean qaPatenBean = gson.fromJson(patientStr,
						QAPatientBean.class);
				qaBean.setqAPatBean(qaPatenBean);
				list.add(qaBean);
			}
			QAWallListAdapter qaAdapter = new QAWallListAdapter(
					QAWallActivity.this, list);
			expertLv.setAdapter(qaAdapter);
		} else {
			Toast.makeText(this, "获取失败，请稍候重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * List request: courseId and token are posted, with the token also in the URL query. The reply
	 * goes to setQaListDate on the activity.
	 */
	class HttpPostQaListDataApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://app-server.example//sec/getQuestionList.json?token="
					+ AppConstants.getToken(QAWallActivity.this);
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "问题列表responseData=" + responseData);
			try {
				setQaListDate(responseData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(QAWallActivity.this, "提交失败，稍后重试！");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("courseId", courseId);
			map.put("token", AppConstants.getToken(QAWallActivity.this));
			return map;
		}

	}

	/**
	 * Request wrapper for the list call. Only getHttpRequestInterface has behaviour here; the
	 * other overrides return null or do nothing.
	 */
	class HttpQaListIntent extends AbsBaseRequestData<String> {

		public HttpQaListIntent(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostQaListDataApi();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> qMap,
				AbsUIResquestHandler<String> mHandler) {

		}

		@Override
		protected String getCacheFileName() {

			return null;
		}

	}

	/**
	 * Submit request: posts course id, trimmed question text, doctor id and token, and passes the
	 * reply to setDate.
	 */
	class HttpPostHeaderFileDataApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://app-server.example//sec/addQuestion.json?token="
					+ AppConstants.getToken(QAWallActivity.this);
		}

		@Override
		public void onRequestCompleted(String responseData) {

			Log.d("uuu", "responseData=" + responseData);
			try {
				setDate(responseData);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(QAWallActivity.this, "提交失败，稍后重试！");

		}

		@Override
		public Map<String, String> getPostParamMap() {

			Map<String, String> map = new HashMap<String, String>();
			map.put("courseId", courseId);// 课程ID
			// Reads the field set by the latest showApplyDialg call.
			map.put("content", contentText.getText().toString().trim());
			map.put("doctorId", doctorId);// 医生ID
			map.put("token", AppConstants.getToken(QAWallActivity.this));
			return map;
		}

	}

	/**
	 * Request wrapper for the submit call, built by the OK button. It supplies
	 * HttpPostHeaderFileDataApi; the other overrides return null or do nothing.
	 */
	class HttpHeaderAvatorUpload extends AbsBaseRequestData<String> {

		public HttpHeaderAvatorUpload(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostHeaderFileDataApi();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> qMap,
				AbsUIResquestHandler<String> mHandler) {

		}

		@Override
		protected String getCacheFileName() {

			return null;
		}
	}

	/**
	 * Keeps the question at most nextNum characters and shows how many remain. Example: with 45
	 * characters typed the counter shows 15.
	 */
	public class contentLimitTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// Pasting 65 characters deletes positions 60 to 65 and shows 0. Editing the Editable
			// here fires afterTextChanged again, and that second pass sees length 60 and also
			// shows 0.
			if (s.length() > nextNum) {
				s.delete(nextNum, s.length());
				wordSize.setText(0 + "");
				ToastUtils.showToast(QAWallActivity.this, "字数超出限值");
			} else
				wordSize.setText((nextNum - s.length()) + "");

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}
}
