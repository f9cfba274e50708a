/*
 * Edits the user's allergy history and saves it to the server. The field is prefilled from the
 * "gms" intent extra. Save posts the token and the field text through an UploadGuoMinShi request,
 * whose UploadGuoMinShiAPI handles the reply. When the reply's returnCode is "0", the text is also
 * stored in shared preferences under "guominshi" and the screen closes. Any other reply shows a
 * failure toast.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class InputInfoActivity extends AbsBaseActivity {

	private EditText inputinfo_edit;
	private SharedPreferencesUtil sharedPreferencesUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.inputinfo);
		inputinfo_edit = (EditText) findViewById(R.id.inputinfo_edit);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("录入信息", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setNavigationBarRightText("保存", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No validation is done here, so an empty field is posted as an empty allergies
				// value.
				UploadGuoMinShi uploadGuoMin = new UploadGuoMinShi(InputInfoActivity.this, false);
				uploadGuoMin.excute();
			}
		});
		// Assigned within onCreate, before any Save tap can start a request, so onRequestCompleted
		// can rely on it being set.
		sharedPreferencesUtil = SharedPreferencesUtil.Build(this);
		// If the extra is absent, getStringExtra returns null and the field is left with no text.
		inputinfo_edit.setText(getIntent().getStringExtra("gms"));
	}

	class UploadGuoMinShi extends AbsBaseRequestData<String> {
		public UploadGuoMinShi(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new UploadGuoMinShiAPI();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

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

	class UploadGuoMinShiAPI implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "http://api.example//sec/updatepersonaldata.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				String returnCode = jsonObject.getString("returnCode");
				if ("0".equals(returnCode)) {
					inputinfo_edit.setText(inputinfo_edit.getText().toString());
					// The local copy is written only after the server confirms with "0", so
					// preferences never hold text the server rejected.
					sharedPreferencesUtil.putStringValue("guominshi",
							inputinfo_edit.getText().toString());
					ToastUtils.showToast(InputInfoActivity.this, "过敏史上传成功");
					finish();
				} else {
					ToastUtils.showToast(InputInfoActivity.this, "过敏史上传失败");
				}
			} catch (JSONException e) {
				// A reply that is not valid JSON, or has no returnCode, is reported with the same
				// message as a rejected upload.
				e.printStackTrace();
				ToastUtils.showToast(InputInfoActivity.this, "过敏史上传失败");
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// Request errors are shown exactly as the framework supplies them.
			ToastUtils.showToast(InputInfoActivity.this, requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", AppConstants.getToken(InputInfoActivity.this));
			// Sends the field text as it is at request time, without trimming.
			hashMap.put("allergies", inputinfo_edit.getText().toString());
			return hashMap;
		}
	}
}
