/*
 * Records a blood-pressure reading and posts it to the server. The user types low and high values
 * into two fields, each clamped to at most 200 by its own text watcher. The user also picks a
 * time, which defaults to the current time and can be replaced by the result of a time-chooser
 * activity. Save checks that both fields are filled, then starts an UploadXueYaData request. That
 * request's UploadXueYaDataPAI reads the three inputs when it builds its parameters. It closes the
 * screen only when the reply's returnCode is "0".
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.DateTimeUtils;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class InputDataXueYaActivity extends AbsBaseActivity {
	/**
	 * 请求血压时间
	 */
	protected static final int REQUESTTIME_XUEYA = 100;
	private EditText diya;
	private EditText gaoya;
	private RelativeLayout choose_time;
	private TextView xueya_time;
	/**
	 * Bounds checked by the watchers in setRegion. Setting either one to -1 turns clamping off,
	 * and only MAX_MARK is actually enforced.
	 */
	private int MIN_MARK = 0;
	private int MAX_MARK = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.inputdata_xueya);
		initView();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("录入血压", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setNavigationBarRightText("保存", new OnClickListener() {
			@Override
			public void onClick(View v) {
				String diya_str = diya.getText().toString();
				String gaoya_str = gaoya.getText().toString();
				// An input that is just a dot in either field makes Save do nothing, with no
				// message. This check runs before the empty checks.
				if (diya_str.equals(".") || gaoya_str.equals(".")) {
				} else {
					// Low pressure is checked before high, so at most one prompt appears per tap.
					if (StringUtils.isEmptyOrNull(diya_str)) {
						ToastUtils.showToast(InputDataXueYaActivity.this,
								"请输入低压");
					} else if (StringUtils.isEmptyOrNull(gaoya_str)) {
						ToastUtils.showToast(InputDataXueYaActivity.this,
								"请输入高压");
					} else {
						// The false argument is passed as isCacheData.
						UploadXueYaData uploadXueYaData = new UploadXueYaData(
								InputDataXueYaActivity.this, false);
						uploadXueYaData.excute();
					}
				}
			}
		});
	}

	private void initView() {
		diya = (EditText) findViewById(R.id.diya);
		gaoya = (EditText) findViewById(R.id.gaoya);
		// Each field gets its own watcher, bound to that field through the final et parameter.
		setRegion(gaoya);
		setRegion(diya);
		choose_time = (RelativeLayout) findViewById(R.id.choose_time);
		xueya_time = (TextView) findViewById(R.id.xueya_time);
		// Starts with the current time. getPostParamMap appends ":00" to whatever this label
		// shows.
		xueya_time.setText(DateTimeUtils.getCurrentTime());
		choose_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_time = new Intent(InputDataXueYaActivity.this,
						HealthManagerChooseTimeActivity.class);
				intent_time.putExtra("is_from_xueya", true);
				startActivityForResult(intent_time, REQUESTTIME_XUEYA);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		if (requestCode == REQUESTTIME_XUEYA && responseCode == 101) {
			xueya_time.setText(data.getStringExtra("time_back"));
		}
	}

	private void setRegion(final EditText et) {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Parsing happens only when the edit starts at index 2 or later. For example,
				// typing the third digit of "250" gives start=2, num=250, and the field is reset
				// to "200". That setText fires the watchers again with start=0, so this branch is
				// skipped the second time.
				if (start > 1) {
					if (MIN_MARK == -1 || MAX_MARK == -1) {

					} else {
						String nums = s.toString();
						double num = Double.parseDouble(nums);
						if (num > MAX_MARK) {
							String s1 = String.valueOf(MAX_MARK);
							et.setText(s1);
						} else if (num < MIN_MARK) {
							String s1 = String.valueOf(MIN_MARK);

						}
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				if (s == null || s.equals("")) {
					return;
				}

				double count = 0;
				if (MIN_MARK == -1 || MAX_MARK == -1) {

				} else {
					try {
						// Text that fails to parse, such as an empty field after deleting, leaves
						// count at 0. Zero is below the cap, so nothing happens.
						count = Double.parseDouble(s.toString());
					} catch (NumberFormatException e) {
						// 解析失败时按0处理
					}
					// For example, pasting "300" shows the toast and replaces the text with "200".
					// The re-fired watcher then parses 200, which is not above the cap, so it does
					// not loop.
					if (count > MAX_MARK) {
						Toast.makeText(getBaseContext(), "血压不能超过200",
								Toast.LENGTH_SHORT).show();
						et.setText(String.valueOf(MAX_MARK));
					}
				}
			}
		});
	}

	/**
	 * Wraps the upload for the framework. getHttpRequestInterface is the only override here that
	 * returns an object, and it supplies the URL, parameters and response handling.
	 */
	class UploadXueYaData extends AbsBaseRequestData<String> {
		public UploadXueYaData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new UploadXueYaDataPAI();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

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
		protected String getCacheFileName() {
			return null;
		}
	}

	class UploadXueYaDataPAI implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "http://api.example//sec/recordbloodpressure.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				// Invalid JSON or a missing returnCode throws JSONException and shows the
				// network-failure toast. A non-zero code with no returnMsg does the same, because
				// getString throws.
				JSONObject jsonObject = new JSONObject(responseData);
				String returnCode = jsonObject.getString("returnCode");
				if ("0".equals(returnCode)) {
					Toast.makeText(InputDataXueYaActivity.this, "保存成功",
							Toast.LENGTH_SHORT).show();
					// The screen closes only after a "0" reply, so on any other reply the user's
					// input stays in place for a retry.
					InputDataXueYaActivity.this.finish();
				} else {
					Toast.makeText(InputDataXueYaActivity.this,
							jsonObject.getString("returnMsg"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showToast(InputDataXueYaActivity.this, "保存失败，请检查网络");
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", AppConstants.getToken(InputDataXueYaActivity.this));
			// Appends seconds to the label text, so a value ending in minutes such as "HH:mm"
			// becomes "HH:mm:00".
			hashMap.put("timeStr", xueya_time.getText().toString() + ":00");
			// Fields are read when the parameters are built, so any clamped value is what gets
			// sent. The raw strings go out unconverted.
			String gaoyadata = gaoya.getText().toString();
			String diyadata = diya.getText().toString();
			hashMap.put("hightValue", gaoyadata);
			hashMap.put("lowValue", diyadata);
			return hashMap;
		}

	}
}
