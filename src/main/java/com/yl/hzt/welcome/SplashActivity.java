/*
 * Shows the splash layout, starts AlarmService, and after a two-second delay sends the user on
 * from a saved login state. A user marked as logged in is signed in again in the background:
 * HttpPostUser hands HttpPostApi to the request framework, which posts the stored username, an MD5
 * of the stored password and some device details. A response with returnCode "0" stores the token,
 * photo URL, user id and login flag, then opens MainTabMenuBottomActivity. Any other code,
 * malformed JSON or a failed request opens LoginActivity, and a user not logged in sees the
 * ViewPagerActivity intro pages.
 */
package com.yl.hzt.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.account.LoginActivity;
import com.yl.hzt.account.User;
import com.yl.hzt.activity.MainTabMenuBottomActivity;
import com.yl.hzt.service.AlarmService;
import com.yl.hzt.util.AnimationUtil;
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
import rd.framework.core.security.MD5;
import rd.framework.core.security.SecurityFactory;
import rd.framework.core.util.android.PhoneInfoUtils;

public class SplashActivity extends Activity {

	/**
	 * Delay in milliseconds (2 seconds) used by every delayed redirect in this class.
	 */
	private static final long DELAY_TIME = 2000;

	private SharedPreferencesUtil util;

	/**
	 * Target chosen by redirectByTime and read later inside its delayed Runnable.
	 */
	Class clazz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcomen_splash);
		util = SharedPreferencesUtil.Build(SplashActivity.this);
		startAlarmService();
		// The flag is set to true by onRequestCompleted after a successful sign-in, so later
		// launches retry the stored credentials instead of showing the intro pages.
		if(AppConstants.getIsLogin(this)){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// By their parameter names, the two false flags turn off data caching and the
					// progress display in the base request class.
					HttpPostUser post=new HttpPostUser(SplashActivity.this,false,false);
					post.excute();
				}
			}, DELAY_TIME);
		}else{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent;
					intent=new Intent(SplashActivity.this,ViewPagerActivity.class);
					startActivity(intent);
					// Finishing keeps the splash off the back stack, so Back from the pager does
					// not return here.
					finish();
				}
			}, DELAY_TIME);

		}
	}

	public void startAlarmService(){
		Intent it=new Intent(this,AlarmService.class);
		startService(it);
	}
	@Override
	public void onResume() {
		super.onResume();
		// 统计时长
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计时长
		MobclickAgent.onPause(this);
	}

	/**
	 * 定时跳转
	 */
	private void redirectByTime() {
		// The key defaults to true when never written, so the first call picks ViewPagerActivity
		// and stores false, and every later call picks LoginActivity.
		Boolean isFirstUse = util.getBooleanValue("isFirst_use", true);
		clazz = ViewPagerActivity.class;
		if (!isFirstUse) {
			clazz = LoginActivity.class;
		} else {
			util.putBooleanValue("isFirst_use", false);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SplashActivity.this.startActivity(new Intent(SplashActivity.this, clazz));
				AnimationUtil.finishActivityAnimation(SplashActivity.this);
				finish();
			}
		}, DELAY_TIME);
	}

	class HttpPostApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//login.json";
		}

		@Override
		public void onRequestCompleted(String response) {
			try {
				JSONObject job = new JSONObject(response);
				// getString throws if returnCode is absent, and the catch below then opens
				// LoginActivity, just as a non-zero code does.
				if ("0".equals(job.getString("returnCode"))) {
					ToastUtils.showToast(SplashActivity.this, "登录成功");
					JSONObject json_object=job.getJSONObject("User");
					String token=job.getString("token");
					AppConstants.putToken(SplashActivity.this,token);
					String hz_url=json_object.getString("photoUrl");
					AppConstants.putHzPhotoUrl(SplashActivity.this,hz_url);
					User user=new User(SplashActivity.this);
					user.fromJson(json_object);
					// Setting the flag here makes the next launch take the background sign-in path
					// in onCreate again.
					AppConstants.putIsLogin(SplashActivity.this, true);
					util.putStringValue("user_id",user.getUser_id());
					RedirectToMain();
				} else {
					Intent intent = new Intent(SplashActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
			} catch (JSONException e) {
				// The keys are read one by one, so a missing photoUrl lands here after the token
				// has already been stored.
				e.printStackTrace();
				Intent intent = new Intent(SplashActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}

		@Override
		public void onRequestFailured(String errorMsg) {
			Intent intent = new Intent(SplashActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			// Both credentials come from the shared preferences under "username" and "pwd"; the
			// password goes out as the MD5 of the stored value.
			String username=util.getStringValue("username");
			map.put("commusername", username);
			MD5 md5 = SecurityFactory.getMD5();
			String pwd=md5.encrypt(util.getStringValue("pwd"));
			map.put("passwd", pwd);
			// uuid carries the IMSI reported by PhoneInfoUtils.
			map.put("uuid", PhoneInfoUtils.getInstance(SplashActivity.this).getImsi());
			map.put("version", PhoneInfoUtils.getInstance(SplashActivity.this).getAppVersionNum());
			map.put("via", "android");
			map.put("osVersion", PhoneInfoUtils.getInstance(SplashActivity.this).getOSVersionNum());
			return map;
		}

	}

	/**
	 * The cache methods return null and getHttpRequestInterface returns a new HttpPostApi, which
	 * supplies the URL, the parameters and the response callbacks.
	 */
	class HttpPostUser extends AbsBaseRequestData<String>{
		public HttpPostUser(Context mcontext,boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		public HttpPostUser(Context mcontext,boolean isCacheData,boolean
				isShowProgress) {
			super(mcontext, isCacheData,isShowProgress);
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> params,
									   AbsUIResquestHandler<String> handler) {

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
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostApi();
		}

	}
	/**
	 * Called only after a successful sign-in; finish drops the splash from the back stack.
	 */
	private void RedirectToMain() {
		Intent intent = new Intent(this, MainTabMenuBottomActivity.class);
		startActivity(intent);
		finish();
	}
}
