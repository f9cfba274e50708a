/*
 * Collects feedback text and a mobile number and posts them with the login token. The "提交" button
 * in the navigation bar runs checkValid, and only if it passes does it create and start an
 * UpLoadYiJianData request. That request's API object reads both fields when the parameters are
 * built and, on returnCode "0", shows a toast and closes the screen. The newest request is kept in
 * a field so onDestroy can dismiss its dialog.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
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

//意见反馈
public class SuggestFeedbackActivity extends AbsBaseActivity {

	private EditText edit_num;
	private EditText mine_feedback_edit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.suggestfeedback);
		mine_feedback_edit = (EditText) findViewById(R.id.mine_feedback_edit);
		edit_num = (EditText) findViewById(R.id.edit_num);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("意见反馈", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setNavigationBarRightText("提交", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is sent unless both checks pass; each press that passes creates a new
				// request and replaces the field.
				if(checkValid()){
					upLoadYiJianData = new UpLoadYiJianData(SuggestFeedbackActivity.this, false);
					upLoadYiJianData.excute();
				}
			}
		});
	}
	
       /**
        * Holds only the most recent request, so onDestroy dismisses that request's dialog if the
        * screen closes while it is running.
        */
       protected UpLoadYiJianData upLoadYiJianData;
       @Override
	protected void onDestroy() {
		super.onDestroy();
		if(upLoadYiJianData != null){
			upLoadYiJianData.dissMissDialog();
		}
	}
       
	/**
	 * Supplies only the API object; its cache and parse overrides return null, so the reply is
	 * read in UpLoadYiJianDataAPI.
	 */
	class UpLoadYiJianData extends AbsBaseRequestData<String>{

		public UpLoadYiJianData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new UpLoadYiJianDataAPI();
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
		
		@Override
		public void requestDataFromNet(Map<String, String> paramMap,
				AbsUIResquestHandler<String> handler) {
			
		}
	}
	
	class UpLoadYiJianDataAPI implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "http://service.example//sec/feedback.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// A reply that is not JSON, or that has no returnCode, goes to the catch below and
				// shows the same failure toast.
				if(jsonObject.getString("returnCode").equals("0")){
					ToastUtils.showToast(SuggestFeedbackActivity.this, "反馈成功");
					// The screen closes only on success; on failure it stays open with the typed
					// text kept, so the user can press submit again.
					finish();
				}else{
					ToastUtils.showToast(SuggestFeedbackActivity.this, "提交失败，稍后重试！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showToast(SuggestFeedbackActivity.this, "提交失败，稍后重试！");
			}
			
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			// The fields are read when the parameters are built, so the values sent are what the
			// inputs held at that moment.
			map.put("content", mine_feedback_edit.getText().toString());
			map.put("telephone", edit_num.getText().toString());
			map.put("token",AppConstants.getToken(SuggestFeedbackActivity.this));
			return map;
		}
	
	}
	
	/**
	 * The checks run in order and only the first failure shows a toast: blank content is reported
	 * first, then any number that isMobileNO rejects.
	 */
	public boolean checkValid(){
	    boolean isValid = false;
		if(StringUtils.isBlankOrNull(mine_feedback_edit.getText().toString())){
	    	ToastUtils.showToast(this, "请输入反馈内容");
	    }else if(!StringUtils.isMobileNO(edit_num.getText().toString())){
	    	ToastUtils.showToast(this, "请输入联系方式");
	    }else{
	    	isValid = true;
	    }
		return isValid;
	}
}
