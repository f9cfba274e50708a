/*
 * Collects a phone number and an SMS code for sign-up and passes both to the password step.
 * Tapping the counter button checks the number with StringUtils.isMobileNO and, only while the
 * button shows its idle text, posts a code request. HttpPostValidCode hands the framework a new
 * HttpPostValidCodeApi, which supplies the URL, the post parameters and the handling of the reply.
 * The reply decides whether the counter's countdown starts. The next button checks the number
 * again and that some code was typed, but does not compare the code with anything.
 */
package com.yl.hzt.newdowith;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yl.hzt.R;
import com.yl.hzt.activity.AbsBaseActivity;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.widgets.CounterButton;
import com.yl.hzt.widgets.VerificationInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.exception.LogUtil;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * Register, first step: the phone number and the SMS code sent to it. Next goes to
 * RegisterPasswordActivity with the number ("phonenum") and the code ("verifycode").
 */
public class RegisterPhoneNumActivity extends AbsBaseActivity implements View.OnClickListener {
	private EditText et_phone;
	private EditText et_validCode;
	private CounterButton counterButton;
	private Button nextButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_register_phone_num);
		setNavigationBarTitleText("注册");
		setNavigationBarBackText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_validCode = (EditText) findViewById(R.id.et_validcode);
		counterButton = (CounterButton) findViewById(R.id.btn_get_code);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);

		// 获取验证码
		counterButton.setTimeCount(60000, 1000);
		// The counter is set to run 60 s in 1 s steps; the VerificationInfo this listener returns
		// is not used by CounterButton, so null is returned.
		counterButton.setOnTimerCountClickListener(new CounterButton.OnTimerCountClickListener() {

			@Override
			public VerificationInfo onClick(View v) {
				if (!StringUtils.isMobileNO(et_phone.getText().toString())) {
					showToast("请输入正确的手机号码");
				} else if (counterButton.getText().toString().equals("获取验证码")) {
					// Sends only while the button shows its idle text, not while it shows the
					// seconds left.
					new HttpPostValidCode(RegisterPhoneNumActivity.this, false, false).excute();
				}
				return null;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// The number is checked again here because the field can be edited after the code was
			// requested.
			String phone = et_phone.getText().toString();
			if (!StringUtils.isMobileNO(phone)) {
				showToast("请输入正确的手机号码");
			} else if (TextUtils.isEmpty(et_validCode.getText().toString())) {
				showToast("验证码不能为空");
			} else {
				Intent intent = new Intent(this, RegisterPasswordActivity.class);
				intent.putExtra("phonenum", phone);
				// The code goes on exactly as typed; this screen does not check it against the
				// server.
				intent.putExtra("verifycode", et_validCode.getText().toString());
				startActivity(intent);
			}
			break;
		}
	}

	class HttpPostValidCodeApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://app-server.example//sendPhoneCode.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObjectValid = new JSONObject(responseData);
				// getString throws JSONException when returnCode is missing, which lands in the
				// catch below.
				String returnCode = jsonObjectValid.getString("returnCode");
				// Code "0" shows the fixed sending text; any other code shows the server's
				// returnMsg instead.
				showToast("0".equals(returnCode) ? "验证码正在发送" : jsonObjectValid.getString("returnMsg"));
				// "8": the number is registered already; no code is sent
				if (!"8".equals(returnCode)) {
					// Every code but "8" starts the countdown, error codes included.
					counterButton.startTimer();
				}
			} catch (JSONException e) {
				// A malformed reply only prints the trace: no toast, and the countdown does not
				// start, so the button stays usable.
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// A failed request is only logged; the user sees no message and the button stays idle.
			LogUtil.e(RegisterPhoneNumActivity.this, requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> paramMap = new HashMap<String, String>();
			// The number is read from the field when the parameters are built, not kept from the
			// click check.
			paramMap.put("phone", et_phone.getText().toString());
			paramMap.put("type", "2");
			paramMap.put("apptype", "3");
			return paramMap;
		}
	}

	class HttpPostValidCode extends AbsBaseRequestData<String> {

		public HttpPostValidCode(Context rootActivity, boolean isCacheData, boolean isProgressBar) {
			super(rootActivity, isCacheData, isProgressBar);
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostValidCodeApi();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> handler) {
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
}
