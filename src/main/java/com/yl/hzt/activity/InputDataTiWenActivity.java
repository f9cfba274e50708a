/*
 * Lets the user enter a body temperature and a measurement time and posts both to the server. A
 * TextWatcher from setRegion caps the typed value at MAX_MARK while editing. The Save button then
 * rejects empty input and values outside 30 to 45, and only then starts UploadTiWenData. The time
 * row opens HealthManagerChooseTimeActivity, and onActivityResult writes the picked time into
 * show_time_tiwen, which getPostParamMap later reads together with the temperature field. A reply
 * with any returnCode closes the screen; an unreadable reply keeps it open.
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
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class InputDataTiWenActivity extends AbsBaseActivity {

	private EditText tiwen;
	private RelativeLayout rl_choolse_time_tiwen;
	private TextView show_time_tiwen;
	/**
	 * Request code for the time picker. Its reply is accepted only with result code 107, one above
	 * this value.
	 */
	protected static final int REQUESTTIME_TIWEN = 106;
	/**
	 * Bounds used by the typing watcher; -1 in either bound switches its checks off.
	 */
	private int MIN_MARK = 0;
	private int MAX_MARK = 45;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.inputdata_tiwen);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("录入体温", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setNavigationBarRightText("保存", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String tiwen_str = tiwen.getText().toString();
				// A lone dot is refused here because it cannot be parsed as a number. Otherwise
				// the value must lie in 30 to 45 inclusive: 36.5 is uploaded, while 29.9 gets the
				// error toast. This lower limit is stricter than the 0 used while typing.
				if(tiwen_str.equals(".") || tiwen_str.equals("")){
					ToastUtils.showToast(InputDataTiWenActivity.this, "请输入正常数值");
				}else if(Double.parseDouble(tiwen_str)<30 || Double.parseDouble(tiwen_str)>45){
					ToastUtils.showToast(InputDataTiWenActivity.this, "请输入正确体温");
				}else{
					UploadTiWenData uploadXueYaData = new UploadTiWenData(InputDataTiWenActivity.this, false);
					uploadXueYaData.excute();
				}
			}
		});
		initView();
		
	}
	
	private void initView() {
		tiwen = (EditText) findViewById(R.id.tiwen);
		setRegion(tiwen);
		show_time_tiwen = (TextView) findViewById(R.id.show_time_tiwen);
		// The field starts at the current time, so saving without opening the picker still sends a
		// time.
		show_time_tiwen.setText(DateTimeUtils.getCurrentTime());
		rl_choolse_time_tiwen = (RelativeLayout) findViewById(R.id.rl_choolse_time_tiwen);
		rl_choolse_time_tiwen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_time = new Intent(InputDataTiWenActivity.this,HealthManagerChooseTimeActivity.class);
				intent_time.putExtra("is_from_tiwen", true);
				startActivityForResult(intent_time, REQUESTTIME_TIWEN);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker answers with its request code plus one, so 107 is the accepted code here. Any
		// other result, such as a back press, leaves the shown time unchanged.
		if(requestCode == REQUESTTIME_TIWEN && resultCode == REQUESTTIME_TIWEN+1){
			show_time_tiwen.setText(data.getStringExtra("time_back"));
		}
	}
	
	private void setRegion(EditText et){
		et.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A start above 1 means the change began at the third character or later, so
				// shorter entries are left to afterTextChanged. For example, typing 0 after 45
				// gives 450 with start 2; that is over 45, so the field is replaced by 45.
				if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
					double num = Double.parseDouble(s.toString());
					if (num > MAX_MARK) {
						s=String.valueOf(MAX_MARK);
						et.setText(s);
					} else if (num < MIN_MARK) {
						s=String.valueOf(MIN_MARK);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (s != null && !s.equals("") && MIN_MARK != -1
						&& MAX_MARK != -1) {
					// Text that cannot be parsed, such as an empty field or a lone dot, counts as
					// 0 and is left alone. A value over 45, such as 46, shows a toast and is
					// replaced by exactly 45. That setText runs this watcher again, and because 45
					// is not over the limit, the loop stops.
					double markVal = 0;
					try{
						markVal = Double.parseDouble(s.toString());
					}catch (NumberFormatException e) {
						markVal = 0;
					}
					if (markVal > MAX_MARK) {
						Toast.makeText(getBaseContext(), "体温不能超过45度", Toast.LENGTH_SHORT).show();
						et.setText(String.valueOf(MAX_MARK));
					}
				}
			}
		});
	}
	/**
	 * Only wraps UploadTiWenDataAPI; the parsing and cache hooks return null, and the reply is
	 * handled in the API object's onRequestCompleted.
	 */
	class UploadTiWenData extends AbsBaseRequestData<String> {

		public UploadTiWenData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new UploadTiWenDataAPI();
		}
		@Override
		protected String resolveJsonToObject(String p) {
			return null;
		}
		@Override
		public void requestDataFromNet(Map<String, String> parameters,
				AbsUIResquestHandler<String> handler) {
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

	class UploadTiWenDataAPI implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "https://hzt.59yi.com//sec/recordtemperature.json";
		}

		@Override
		public void onRequestCompleted(String paramPT) {
			// A returnCode of 0 shows success, and any other code shows the server's returnMsg;
			// both close the screen. getString throws JSONException when a key is missing, so a
			// malformed reply only shows the failure toast and keeps the screen open for another
			// try. The duration 0 is Toast.LENGTH_SHORT.
			try {
				JSONObject jsonObject = new JSONObject(paramPT);
				if ("0".equals(jsonObject.getString("returnCode"))) {
					Toast.makeText(InputDataTiWenActivity.this, "保存成功", 0).show();
				}else {
					Toast.makeText(InputDataTiWenActivity.this, jsonObject.getString("returnMsg"), 0).show();
				}
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(InputDataTiWenActivity.this, "保存失败，请检查网络", 0).show();
			}
		}

		@Override
		public void onRequestFailured(String paramString) {
			// The failure text passed in is shown as it is, and the screen stays open.
			Toast.makeText(InputDataTiWenActivity.this, paramString, 0).show();
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(InputDataTiWenActivity.this));
			// ':00' is appended as the seconds part, so a time shown as 08:30 is sent ending in
			// 08:30:00. The value is sent as typed, already range-checked by the Save handler.
			map.put("timeStr", show_time_tiwen.getText().toString() + ":00");//时间
			map.put("value", tiwen.getText().toString());//数值
			return map;
		}

	}
}
