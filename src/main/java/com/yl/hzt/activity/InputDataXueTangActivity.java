/*
 * Records a before-meal and an after-meal blood sugar value, each with its own time, and posts
 * them together. setRegion attaches the same capping watcher to both fields, using MAX_MARK 20.
 * Each time row starts HealthManagerChooseTimeActivity with its own request code and flag extra,
 * and onActivityResult routes the reply to the matching TextView. The Save button checks both
 * fields and starts UploadXueTangData. Its API object reads the four views in getPostParamMap and
 * closes the screen once the server answers with readable JSON.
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

public class InputDataXueTangActivity extends AbsBaseActivity {

	private RelativeLayout rl_before_choose_time;
	private RelativeLayout rl_after_choose_time;
	private TextView tv_after_choose_time;
	private TextView tv_before_choose_time;
	/**
	 * Request codes for the two pickers. Their replies are accepted only with result codes 103 and
	 * 105, each one above its request code.
	 */
	protected static final int REQUESTTIME_XUETANG_BEFORE = 102;
	protected static final int REQUESTTIME_XUETANG_AFTER = 104;
	private EditText before_food_data;
	private EditText after_food_data;
	private int MIN_MARK = 0;
	/**
	 * Typing cap for both fields; -1 in either bound switches the watcher's checks off.
	 */
	private int MAX_MARK = 20;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.inputdata_xuetang);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("录入血糖", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setNavigationBarRightText("保存", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String before_food_data_str = before_food_data.getText().toString();
				String after_food_data_str = after_food_data.getText().toString();
				// A lone dot in either field makes Save do nothing at all, with no toast. Empty
				// fields are reported one at a time, before-meal first. No lower bound is checked
				// here, so any value the watcher lets through, up to 20, is sent.
				if(before_food_data_str.equals(".") || after_food_data_str.equals(".")){
					
				}else if(before_food_data_str.equals("")){
					ToastUtils.showToast(InputDataXueTangActivity.this, "请输入餐前值");
				}else if(after_food_data_str.equals("")){
					ToastUtils.showToast(InputDataXueTangActivity.this, "请输入餐后值");
				}else{
					UploadXueTangData uploadXueYaData = new UploadXueTangData(InputDataXueTangActivity.this, false);
					uploadXueYaData.excute();
				}
			}
		});
		
		initView();
	}
	
	private void initView() {
		before_food_data = (EditText) findViewById(R.id.before_food_data);
		after_food_data = (EditText) findViewById(R.id.after_food_data);
		setRegion(before_food_data);
		setRegion(after_food_data);
		rl_before_choose_time = (RelativeLayout) findViewById(R.id.rl_before_choose_time);
		rl_after_choose_time = (RelativeLayout) findViewById(R.id.rl_after_choose_time);
		tv_after_choose_time = (TextView) findViewById(R.id.tv_after_choose_time);
		tv_before_choose_time = (TextView) findViewById(R.id.tv_before_choose_time);
		// Both times start at the current time, so saving without opening either picker still
		// sends two times.
		tv_after_choose_time.setText(DateTimeUtils.getCurrentTime());
		tv_before_choose_time.setText(DateTimeUtils.getCurrentTime());
		
		rl_before_choose_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_time = new Intent(InputDataXueTangActivity.this,HealthManagerChooseTimeActivity.class);
				// Each row sets its own boolean extra and request code, so one picker activity
				// serves both times and its reply can be told apart.
				intent_time.putExtra("is_from_xuetang_before", true);
				startActivityForResult(intent_time, REQUESTTIME_XUETANG_BEFORE);
			}
		});
		
		rl_after_choose_time.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_time = new Intent(InputDataXueTangActivity.this,HealthManagerChooseTimeActivity.class);
				intent_time.putExtra("is_from_xuetang_after", true);
				startActivityForResult(intent_time, REQUESTTIME_XUETANG_AFTER);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//餐前的回调
		if(requestCode == REQUESTTIME_XUETANG_BEFORE && resultCode == REQUESTTIME_XUETANG_BEFORE+1){
			tv_before_choose_time.setText(data.getStringExtra("time_back"));
		}
		//餐后的回调
		if(requestCode == REQUESTTIME_XUETANG_AFTER && resultCode == REQUESTTIME_XUETANG_AFTER+1){
			tv_after_choose_time.setText(data.getStringExtra("time_back"));
		}
	}
	
	private void setRegion(EditText et){
		et.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A start above 1 means the edit began at the third character or later; shorter
				// entries are handled only by afterTextChanged. For example, typing 0 after 20
				// gives 200 with start 2, which is replaced by 20 at once.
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
					// Unparsable text, such as an empty field or a lone dot, counts as 0 and is
					// kept. A value over 20, such as 21.5, triggers a toast and is replaced by
					// exactly 20. The setText fires this watcher again, and since 20 is not above
					// the cap, the recursion ends.
					double markVal = 0;
					try{
						markVal = Double.parseDouble(s.toString());
					}catch (NumberFormatException e) {
						markVal = 0;
					}
					if (markVal > MAX_MARK) {
						Toast.makeText(getBaseContext(), "血糖不能超过20", Toast.LENGTH_SHORT).show();
						et.setText(String.valueOf(MAX_MARK));
					}
				}
			}
		});
	}
	/**
	 * Wraps UploadXueTangDataAPI; the JSON and cache hooks return null, so all reply handling is
	 * in onRequestCompleted.
	 */
	class UploadXueTangData extends AbsBaseRequestData<String> {

		public UploadXueTangData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new UploadXueTangDataAPI();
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

	class UploadXueTangDataAPI implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "https://hzt.59yi.com//sec/recordbloodsugar.json";
		}

		@Override
		public void onRequestCompleted(String paramPT) {
			// Only a returnCode of 0 shows success. Any other code shows the same generic failure
			// text and still closes the screen, dropping the typed values. A reply that is not
			// valid JSON, or that lacks returnCode, throws JSONException before finish, so the
			// screen stays open.
			try {
				JSONObject jsonObject = new JSONObject(paramPT);
				if ("0".equals(jsonObject.getString("returnCode"))) {
					Toast.makeText(InputDataXueTangActivity.this, "保存成功", 0).show();
				}else {
					Toast.makeText(InputDataXueTangActivity.this, "保存失败，请检查网络", 0).show();
				}
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(InputDataXueTangActivity.this, "保存失败，请检查网络", 0).show();
			}
			
		}

		@Override
		public void onRequestFailured(String paramString) {
			// The failure text passed in is ignored in favour of a fixed message, and the screen
			// stays open so the user can try again.
			Toast.makeText(InputDataXueTangActivity.this, "保存失败，请检查网络", 0).show();
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(InputDataXueTangActivity.this));
			// Each time gets ':00' appended as seconds, so a shown 07:45 is sent ending in
			// 07:45:00. The values are sent as typed, after Save has refused empty fields and lone
			// dots.
			map.put("beforeEatTimeStr", tv_before_choose_time.getText().toString() + ":00");//餐前时间
			map.put("afterEatTimeStr", tv_after_choose_time.getText().toString() + ":00");//餐后时间
			map.put("beforeEatValue", before_food_data.getText().toString());//餐前数值
			map.put("afterEatValue", after_food_data.getText().toString());//餐后数值
			return map;
		}

	}
}
