/*
 * Logs a user in by posting the username and the MD5 of the password through the AbsFormActivity
 * form hooks. On a success reply it stores the token, the user profile and the credentials in
 * shared preferences. It also logs into the Hyphenate chat client with names derived from the
 * username. It then either returns RESULT_OK to the caller, when started with the back extra, or
 * starts the next activity, and finishes. A remember checkbox, toggled through its surrounding
 * row, decides whether the stored username and password are refilled on the next start.
 */
package com.yl.hzt.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lanvetix.fireeye.FireEye;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.yl.hzt.AppConstants;
import com.yl.hzt.DemoHelper;
import com.yl.hzt.R;
import com.yl.hzt.activity.AbsFormActivity;
import com.yl.hzt.activity.MainTabMenuBottomActivity;
import com.yl.hzt.newdowith.RegisterPhoneNumActivity;
import com.yl.hzt.sysbeans.HttpResponseData;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.security.MD5;
import rd.framework.core.security.SecurityFactory;
import rd.framework.core.util.android.PhoneInfoUtils;

/**
 * 登录窗口
 */
public class LoginActivity extends AbsFormActivity implements View.OnClickListener {
	/**
	 * 登录
	 */
	private Button btnLogin;
	/**
	 * 注册
	 */
	private Button btnRegister;

	private RelativeLayout rl_rember;

	/**
	 * 登出按钮
	 */
	private View btnLogout;

	/**
	 * 用户名
	 */
	private EditText et_username;

	/**
	 * 密码
	 */
	private EditText et_password;

	private CheckBox checkBox;

	/**
	 * 登录之后跳转的Activity完成类名
	 */
	private String mNextActivityClassName = MainTabMenuBottomActivity.class
			.getName();

	protected Bundle mContextBuddle;
	/**
	 * Read from the back intent extra; when true a back button is shown, and a successful login
	 * returns to the caller with RESULT_OK instead of opening mNextActivityClassName.
	 */
	boolean isBack = false;
	/**
	 * Preference store created in onCreate; every read and write of login and remember state goes
	 * through it, so it must exist before loadRememberInfo or any submit.
	 */
	private SharedPreferencesUtil build;

	/** 请求成功之后 */
	@Override
	protected void OnResponseSuccess(String strJson, HttpResponseData data) {
		try {
			// The raw JSON is parsed here because the token and the User object are read from it;
			// data only has to be non-null.
			JSONObject jsonObject = new JSONObject(strJson);

			if (data != null && "0".equals(jsonObject.getString("returnCode"))) {
				ToastUtils.showToast(this, "登录成功");

				// 登录
				JSONObject userJsonObject = jsonObject.getJSONObject("User");

				// Both the User object and the token are read before anything is stored, so a
				// reply missing either key throws before any value is saved and is caught below.
				String token = jsonObject.getString("token");
				AppConstants.putToken(this, token);
				User user = new User(this);
				user.fromJson(userJsonObject);

				build.putStringValue("username", et_username.getText()
						.toString());
				build.putStringValue("pwd", et_password.getText().toString());

				String hz_url = user.getAvator();
				String fullName = user.getFullName();
				AppConstants.putHzPhotoUrl(this, hz_url);
				AppConstants.putHzFullName(this, fullName);

				// Marks the session as logged in and stores each User field under its own
				// preference key.
				build.putBooleanValue("is_login", true);

				build.putStringValue("user_id", user.getUser_id());
				build.putStringValue("birthday", user.getBirthday());
				build.putStringValue("createDate", user.getCreateDate());
				build.putStringValue("fullName", user.getFullName());
				build.putStringValue("loginName", user.getLoginName());
				build.putStringValue("sex", user.getSex());
				build.putStringValue("telephone", user.getTelephone());
				build.putStringValue("avator", user.getAvator());

				// 环信
				DemoHelper.getInstance().setCurrentUserName(et_username.getText().toString());
				loginEsase();

				onAfterLogin();

			}

			else {
				ToastUtils.showToast(this, jsonObject.getString("returnMsg"));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 *
	 * 环信登入方法
	 *  */
	

	public void loginEsase(){
		// Chat credentials are derived from the trimmed username: for "alice" the chat user is
		// "alicep3" and its password is "p3alice".
		final String EaseName = et_username.getText().toString().trim();
		EMClient.getInstance().login(EaseName + "p3", "p3"+EaseName, new EMCallBack() {

			@Override
			public void onSuccess() {
				
				// ** manually load all local groups and conversations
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
				// onError may arrive off the main thread, so the toast is posted with
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		});
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_account_login);

		setNavigationBarTitleText("登录");
		getResources().getDisplayMetrics();
		this.build = SharedPreferencesUtil.Build(this);

		// initView 需要先读取 isBack
		isBack = getIntent().getBooleanExtra("back", false);

		initView();

		loadRememberInfo();

		// A FireEye checker over the ll_form layout, reporting through messageDisplay, is handed
		// to the base class as formCheckHelper.
		this.formCheckHelper = new FireEye(this.findViewById(R.id.ll_form),
				messageDisplay);

		// Keeps the launching intent's extras; this is null when the intent carries none.
		this.mContextBuddle = getIntent().getExtras();
		setViewEvent();

	}

	/** 读取用户信息到登陆界面 */
	protected void loadRememberInfo() {
		Boolean isChecked = build.getBooleanValue("is_remember", false);
		// Only a true value is applied; false leaves the checkbox in its layout default.
		if (isChecked) {
			checkBox.setChecked(isChecked);
		}

		String pwd = build.getStringValue("pwd", "");
		String name = build.getStringValue("username", "");

		// The fields are filled only when remember is on and both stored values are non-empty;
		// otherwise the layout's initial text stays.
		if (!isChecked || TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {

		}

		else {
			et_username.setText(name);
			et_password.setText(pwd);
		}

	}

	/** 记住密码 和用户名 */
	public void rememberPwd(Boolean isChecked) {

		String pwd = et_password.getText().toString();
		String username = et_username.getText().toString();
		build.putBooleanValue("is_remember", isChecked);
		if (isChecked) {
			build.putStringValue("pwd", pwd);
			build.putStringValue("username", username);
		} else {
			// Unchecking stores empty strings, which loadRememberInfo then treats as nothing to
			// restore.
			build.putStringValue("pwd", "");
			build.putStringValue("username", "");
		}

	}

	/**
	 * 设置登录之后跳转的Activity类
	 */
	public void setmNextActivityClass(Class<?> cls) {
		// A null class is ignored and keeps the previous target, MainTabMenuBottomActivity by
		// default.
		if (cls != null) {
			mNextActivityClassName = cls.getName();
		}
	}

	private void setViewEvent() {
		btnRegister.setOnClickListener(this);
		setSubmitView(btnLogin);

	}

	private void initView() {
		rl_rember = (RelativeLayout) findViewById(R.id.rl_rember);
		rl_rember.setOnClickListener(this);
		checkBox = (CheckBox) findViewById(R.id.ch_remember);
		btnRegister = (Button) findViewById(R.id.btn_register);
		btnLogin = (Button) findViewById(R.id.btn_login);

		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		setSubmitView(btnLogin);

		if (isBack) {
			setNavigationBarBack(R.drawable.fanhui, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		// 监听用户名框，如果换成其他用户登入则清理密码
		et_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (!et_username.getText().equals("")) {
					et_password.setText("");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		TextView forgetinfo = (TextView) findViewById(R.id.forgetinfo);
		forgetinfo.setOnClickListener(this);
	}

	/**
	 * 调用下一个Activity窗口
	 * 
	 */
	protected void callNextActivity() {
		getIntent();

		/** 如果是别的页面跳转过来的登陆界面 ，登陆成功之后返回原页面 */
		if (isBack == true) {

			// With isBack the launching intent is returned as the result; onAfterLogin then
			// finishes, which delivers RESULT_OK to the caller.
			setResult(RESULT_OK, getIntent());

		} else {
			if (mNextActivityClassName != null) {
				try {

					// The target is resolved from its stored name; a ClassNotFoundException only
					// prints a stack trace, and onAfterLogin still finishes this activity.
					Intent nextIntent = new Intent(this,
							Class.forName(mNextActivityClassName));

					startActivity(nextIntent);

				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 登录之后并跳转到下一个页面
	 */
	protected void onAfterLogin() {
		// finish follows callNextActivity so any result set there is delivered and the login
		// screen leaves the back stack.
		callNextActivity();
		finish();

	}

	@Override
	protected Map<String, String> setPostParamMap() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("commusername", et_username.getText().toString());

		MD5 md5 = SecurityFactory.getMD5();

		// The password is sent only as its MD5 digest; version and osVersion come from
		// PhoneInfoUtils for this device.
		String password = md5.encrypt(et_password.getText().toString());

		map.put("passwd", password);
		map.put("uuid", "12132");
		map.put("version", PhoneInfoUtils.getInstance(this).getAppVersionNum());
		map.put("via", "android");
		map.put("osVersion", PhoneInfoUtils.getInstance(this).getOSVersionNum());

		return map;
	}

	@Override
	protected String setUrl() {
		return "http://hzt.app.example//login.json";
	}

	@Override
	public void onClick(View v) {
		// Tapping the row flips the checkbox and saves the new choice at once, so unchecking
		// immediately clears the stored username and password.
		switch (v.getId()) {
		case R.id.rl_rember:
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}
			rememberPwd(checkBox.isChecked());
			break;
		case R.id.forgetinfo:
			Intent intent2 = new Intent(LoginActivity.this,
					ForgetPasswordActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn_login:

			callNextActivity();
			rememberPwd(checkBox.isChecked());
			break;
		case R.id.btn_register:

			Intent intent = new Intent(LoginActivity.this,
					RegisterPhoneNumActivity.class);
			startActivity(intent);

			break;
		}
	}

	@Override
	public boolean customCheck() {
		// Always returns true, so this hook never rejects the form; its only effect is saving the
		// remember choice from the current fields.
		rememberPwd(checkBox.isChecked());
		return true;
	}

	@Override
	protected void onRequestFailuredCustomer(String json) {
		// The failure text passed in by the base class is shown unchanged in a toast.
		ToastUtils.showToast(this, json);

	}
}
