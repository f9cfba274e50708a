/*
 * Last step of registration: shows the phone number from the intent, takes a password and an
 * invitation code, checks the password length and posts the registration. On success it starts a
 * chat SDK login with credentials built from the phone number. It then stores the token, login
 * flag, profile and credentials, opens the main tab screen and closes itself. The intent must
 * carry "phonenum" with at least 11 characters and "verifycode".
 */
package com.yl.hzt.newdowith;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.yl.hzt.AppConstants;
import com.yl.hzt.DemoHelper;
import com.yl.hzt.R;
import com.yl.hzt.activity.AbsBaseActivity;
import com.yl.hzt.activity.MainTabMenuBottomActivity;
import com.yl.hzt.util.SharedPreferencesUtil;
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
import rd.framework.core.security.MD5;
import rd.framework.core.security.SecurityFactory;

public class RegisterPasswordActivity extends AbsBaseActivity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {

	TextView phoneNum;
	EditText passWord;
	EditText invitaCode;
	Button submit;
	ToggleButton mToggleButton;
	/**
	 * Phone number from the intent, used for display, chat login, the request's telephone
	 * parameter and the stored username.
	 */
	String phoneNumStr;
	/**
	 * Set on submit; getPostParamMap sends its MD5 and the success path stores this trimmed text
	 * under "pwd".
	 */
	String pwStr;
	private SharedPreferencesUtil build;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_register_password);
		setNavigationBarTitleText("设置密码");
		build = SharedPreferencesUtil.Build(this);
		setNavigationBarBackText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phoneNumStr = getIntent().getStringExtra("phonenum");
		initView();
	}

	public void initView() {

		mToggleButton = ((ToggleButton) findViewById(R.id.onoff));
		mToggleButton.setOnCheckedChangeListener(this);

		passWord = (EditText) findViewById(R.id.password);
		invitaCode = (EditText) findViewById(R.id.invitacode);
		phoneNum = (TextView) findViewById(R.id.phonenum);
		// formatPhoneNum needs at least 11 characters; a shorter or null extra throws here during
		// onCreate.
		phoneNum.setText(formatPhoneNum(phoneNumStr));

		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.submit:
			pwStr = passWord.getText().toString().trim();

			// Trimmed length must be 6 to 14 inclusive: 5 characters are rejected, 6 and 14 are
			// accepted, 15 are rejected; duration 0 is Toast.LENGTH_SHORT.
			if (pwStr.length() < 6 || pwStr.length() > 14) {
				Toast.makeText(RegisterPasswordActivity.this, "密码格式不正确", 0).show();
			} else {
				CheckPd();
			}
			break;

		default:
			break;
		}

	}

	public void CheckPd() {
		HttpPostSubmit getAgencyNames = new HttpPostSubmit(this, false);
		getAgencyNames.excute();
	}

	public void loginEsase() {
		final String EaseName = phoneNumStr.trim();
		// Chat username is the phone plus "p3" and the password is "p3" plus the phone, so phone X
		// logs in as "Xp3" with password "p3X".
		EMClient.getInstance().login(EaseName + "p3", "p3" + EaseName, new EMCallBack() {// 回调
			@Override
			public void onSuccess() {
				Log.d("uuu", "login: onSuccess" + phoneNumStr.trim());
				// Loads groups and conversations into memory once the chat login succeeds.
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
			}

			@Override
			public void onProgress(int progress, String status) {

				Log.d("uuu", "login: onProgress");
			}

			@Override
			public void onError(final int code, final String message) {
				Log.d("uuu", "login: onError: " + code);
				// The toast is posted with runOnUiThread instead of being assumed to run on the UI
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/*
	 * 改写密码框的显示模式
	 */
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

		if (isChecked) {
			passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			// Both branches move the cursor to the end of the text after the display mode changes.
			passWord.setSelection(passWord.getText().toString().length());
		} else {
			passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passWord.setSelection(passWord.getText().toString().length());
		}
	}

	/*
	 * 改写电话号的显示
	 */
	public String formatPhoneNum(String phonenum) {
		// For example "12345678901" becomes "123-4567-8901"; characters after the eleventh are
		// dropped.
		return phonenum.substring(0, 3) + "-" + phonenum.substring(3, 7) + "-" + phonenum.substring(7, 11);
	}

	class HttpPostSubmit extends AbsBaseRequestData<String> {
		public HttpPostSubmit(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostSubmitApi();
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

	class HttpPostSubmitApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example/pub/newRegister.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			// the response carries the session token, so it is not logged
			Log.d("uuu", "register== response received");
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				String returnCode = jsonObject.getString("returnCode");
				if (returnCode.equals("0")) {
					// The chat login runs asynchronously and does not hold up the storing and
					// navigation below.
					loginEsase();

					// getString throws JSONException if "points", "token", "returnObj" or a
					// profile key is missing; the catch then shows the failure toast even though
					// returnCode was "0" and the chat login has already started.
					if (!StringUtils.isEmptyOrNull(jsonObject.getString("points"))) {

						ToastUtils.showToast(RegisterPasswordActivity.this, "注册成功" + " 获得积分" + jsonObject.getString("points"));

					} else {
						ToastUtils.showToast(RegisterPasswordActivity.this, "注册成功");
					}
					String token = jsonObject.getString("token");
					AppConstants.putToken(RegisterPasswordActivity.this, token);

					JSONObject returnObj = jsonObject.getJSONObject("returnObj");
					String userId = returnObj.getString("id");
					AppConstants.putIsLogin(RegisterPasswordActivity.this, true);

					// This local build hides the field of the same name; both come from
					// SharedPreferencesUtil.Build on this activity.
					SharedPreferencesUtil build = SharedPreferencesUtil.Build(RegisterPasswordActivity.this);
					AppConstants.putHzPhotoUrl(RegisterPasswordActivity.this, returnObj.getString("photoUrl"));
					AppConstants.putHzFullName(RegisterPasswordActivity.this, returnObj.getString("fullName"));

					build.putStringValue("pwd", pwStr);
					build.putStringValue("username", phoneNumStr);
					build.putStringValue("user_id", userId);
					// The chat helper's current user name is the trimmed phone number, matching
					// the base of the chat login name.
					DemoHelper.getInstance().setCurrentUserName(phoneNumStr.trim());
					
					Intent intent=new Intent(RegisterPasswordActivity.this, MainTabMenuBottomActivity.class);
					startActivity(intent);
					// Finishing removes this screen, so Back from the main screen does not return
					// to registration.
					finish();

				} else {
					ToastUtils.showToast(RegisterPasswordActivity.this, jsonObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showToast(RegisterPasswordActivity.this, "请求网络数据失败");
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(RegisterPasswordActivity.this, requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			String md5Pwd = null;
			Map<String, String> params = new HashMap<String, String>();

			MD5 md5 = SecurityFactory.getMD5();
			// Only the MD5 result is sent as "pwd"; its output format is set by SecurityFactory.
			md5Pwd = md5.encrypt(pwStr);

			params.put("code", invitaCode.getText().toString().trim());
			params.put("pwd", md5Pwd);// 新密码
			params.put("telephone", phoneNumStr);
			// The verification code is read from the intent when the parameters are built, not in
			// onCreate.
			params.put("verifycode", getIntent().getStringExtra("verifycode"));
			return params;
		}

	}
}
