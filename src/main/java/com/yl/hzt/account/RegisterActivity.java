/*
 * Runs the registration screen, which collects a phone number, a password typed twice and an SMS
 * verification code. A FireEye checker watches the form layout, and customCheck adds two more
 * rules: the code must not be empty and both passwords must match. The base form class gets the
 * submit button, plus overrides that supply the URL, the MD5-hashed request parameters and the
 * response handling. When the server returns success, the token and the login details are saved
 * and the user goes to the main tab screen. The counter button sends a separate code request
 * through the two inner classes, and that request's reply starts the countdown.
 */
package com.yl.hzt.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.lanvetix.fireeye.FireEye;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.activity.AbsFormActivity;
import com.yl.hzt.activity.MainTabMenuBottomActivity;
import com.yl.hzt.sysbeans.HttpResponseData;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;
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
import rd.framework.core.security.MD5;
import rd.framework.core.security.SecurityFactory;
import rd.framework.core.util.android.PhoneInfoUtils;

public class RegisterActivity extends AbsFormActivity {
	private EditText et_phone;
	private EditText et_password;
	private EditText et_passwordAgain;
	private EditText et_validCode;
	LinearLayout ll_form;
	Button	submitButton;
	private CounterButton	counterButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_account_register);
		setNavigationBarTitleText("注册");
		ll_form = (LinearLayout) findViewById(R.id.ll_form);
		//注册表单
		formCheckHelper = new FireEye(ll_form,messageDisplay);
		initView();
	}
	private void initView() {
		submitButton = (Button) findViewById(R.id.btn_login);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		et_passwordAgain = (EditText) findViewById(R.id.et_password_again);
		et_validCode = (EditText) findViewById(R.id.et_validcode);
		counterButton = (CounterButton) findViewById(R.id.btn_get_code);
		// This hands the submit button to the base form class.
		setSubmitView(submitButton);
		
		//返回
		setNavigationBarBackText("返回", new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//获取验证码
		counterButton.setTimeCount(60000, 1000);
		counterButton.setOnTimerCountClickListener(new CounterButton.OnTimerCountClickListener() {
			
			@Override
			public VerificationInfo onClick(View v) {
			   if (!StringUtils.isMobileNO(et_phone.getText().toString())) {
				   ToastUtils.showToast(RegisterActivity.this, "请输入正确的手机号码");
					}else{
						// A request goes out only while the button shows exactly "获取验证码". Any
						// other label makes the tap do nothing.
						if(counterButton.getText().toString().equals("获取验证码")){
							HttpPostValidCode	postValidCode = new	HttpPostValidCode(RegisterActivity.this,false,false);
							postValidCode.excute();
							}
					}
				
				// No VerificationInfo is given back to the button.
				return null;
			}
		});

	
	}
	
	@Override
	protected void OnResponseSuccess(String strJson, HttpResponseData responseData) {
		try {
			JSONObject jsonObject =new JSONObject(strJson);
		   // Code "0" means success. Codes "4" and "6", a null responseData and every other code
		   // all show the server's returnMsg.
		   if(responseData!=null&&responseData.getResponeseCode().equals("0")){//返回值为零 则注册成功
		    	   // getString throws JSONException when "points" is missing. The catch below then
		    	   // stops the whole success path before anything is stored.
		    	   if(!StringUtils.isEmptyOrNull(jsonObject.getString("points"))){//判断积分是否为空
		    		   ToastUtils.showToast(this, "注册成功 获得积分"+jsonObject.getString("points")); 
		    	   }else{
		    		   ToastUtils.showToast(this, "注册成功"); 
		    	   }
		    	   // If "token" is present but "returnObj" or its "id" is missing, the token is
		    	   // saved but the JSONException skips the login flag and the navigation.
		    	   String token = jsonObject.getString("token");
		    	   AppConstants.putToken(this, token);
		    	   JSONObject returnObj = jsonObject.getJSONObject("returnObj");//获取服务器端的注册用户ID
		    	   String userId=returnObj.getString("id");
		    	   AppConstants.putIsLogin(this, true);//设置为已登录
		    	   SharedPreferencesUtil builder = SharedPreferencesUtil.Build(this);
		    	   // Two different password forms exist: this stores the password as typed, while
		    	   // setPostParamMap sends the MD5 hash to the server.
		    	   builder.putStringValue("pwd", et_password.getText().toString());//密码由用户输入
		    	   builder.putStringValue("username", et_phone.getText().toString());//账户名是用户的手机号码
		    	   builder.putStringValue("user_id", userId);//返回的服务器端用户的id
		    	   Intent intent=new Intent(this,MainTabMenuBottomActivity.class);
		    	   startActivity(intent);
		    	   // Finishing here means Back from the main screen does not return to
		    	   // registration.
		    	   this.finish();
		          }else	if ( responseData != null && responseData.getResponeseCode().equals("4")) {
		    	   ToastUtils.showToast(this, jsonObject.getString("returnMsg"));
		       }else	if ( responseData != null && responseData.getResponeseCode().equals("6")){
		    	   ToastUtils.showToast(this, jsonObject.getString("returnMsg"));
		         }else{
		    	   ToastUtils.showToast(this, jsonObject.getString("returnMsg")); //注册失败
		          }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected Map<String, String> setPostParamMap() {
		Map<String, String> paramMap=new HashMap<String, String>();
		// The login name is random, built as "用户_" plus five lowercase letters by getmembername.
		// The phone number goes separately as "telephone".
		paramMap.put("loginname", getmembername("用户_"));
		MD5 md5 = SecurityFactory.getMD5();
		String password = md5.encrypt(et_password.getText().toString());
		paramMap.put("pwd", password);
		paramMap.put("verifycode", et_validCode.getText().toString());
		paramMap.put("telephone", et_phone.getText().toString());
		String version = PhoneInfoUtils.getInstance(this).getAppVersionNum();
		paramMap.put("version", version);
		paramMap.put("via", "android");
		String osversion =  PhoneInfoUtils.getInstance(this).getOSVersionNum();
		paramMap.put("osversion", osversion);
		return paramMap;
	}

	@Override
	protected String setUrl() {
		return "http://app-server.example//regist.json";
	}

	@Override
	public boolean customCheck() {
		// The checks run in order, and only the first failure shows a toast. An empty code is
		// reported before a password mismatch.
		if(TextUtils.isEmpty(et_validCode.getText().toString())){
			ToastUtils.showToast(this, "验证码不能为空");	
		}else if (!et_password.getText().toString().equals(et_passwordAgain.getText().toString())) { 
			ToastUtils.showToast(this, "两次输入的密码不一致");	
		}else { 
			return true; 
		} 
		return false;
	}

	@Override
	protected void onRequestFailuredCustomer(String json) {
		ToastUtils.showToast(this, json);
	}
	
	/**
	 * Appends five random lowercase letters to name. Math.random()*26 lies in [0,26), and adding
	 * 97 gives char codes 97–122, which are 'a' to 'z'. For example, "用户_" becomes something like
	 * "用户_kqzmb".
	 */
	public String	getmembername(String name) {
			char temp;
			try {
				for (int i = 0; i < 5; i++) {
					temp = (char) (Math.random() * 26 + 97);
					name =name+ temp;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return name;
		}
	
	    /**
	     * Describes the send-code request: it posts "phone" with the fixed values type "2" and
	     * apptype "3", and handles the JSON reply.
	     */
	    class HttpPostValidCodeApi implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {	
			return "http://app-server.example//sendPhoneCode.json";
		}

		@Override
		public void onRequestCompleted(String  responseData) {
			LogUtil.e(RegisterActivity.this, responseData);
			try {
				JSONObject jsonObjectValid = new JSONObject(responseData);
				// With returnCode "8", only returnMsg is shown and the countdown does not start.
				// Code "0" shows a sending notice, other codes show returnMsg, and both of those
				// paths start the timer.
				if ( "8".equals(jsonObjectValid.getString("returnCode"))) {
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(RegisterActivity.this, jsonObjectValid.getString("returnMsg"), 0).show();
				} else {
					if ( "0".equals(jsonObjectValid.getString("returnCode"))) {
						Toast.makeText(RegisterActivity.this, "验证码正在发送", 0).show();
						
					}else{
						Toast.makeText(RegisterActivity.this, jsonObjectValid.getString("returnMsg"), 0).show();
					}
					   counterButton.startTimer();
									}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			LogUtil.e(RegisterActivity.this, requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> paramMap=new HashMap<String, String>();
			paramMap.put("phone", et_phone.getText().toString());
			paramMap.put("type", "2");
			paramMap.put("apptype", "3");
			return paramMap;
		}
		  
	  }
	  /**
	   * Builds a request wrapper with caching and the progress bar both off. The only
	   * request-specific part it supplies is HttpPostValidCodeApi from getHttpRequestInterface.
	   * Its other overrides return null or have empty bodies.
	   */
	  class	HttpPostValidCode extends AbsBaseRequestData<String> {

			public HttpPostValidCode(Context rootActivity, boolean isCacheData,
					boolean isProgressBar) {
				super(rootActivity, isCacheData, isProgressBar);
			}

			@Override
			protected String resolveJsonToObject(String jsonData) {
				return null;
			}

			@Override
			public HttpRequestInterface getHttpRequestInterface() {
				return new	HttpPostValidCodeApi();
			}

			@Override
			public void requestDataFromNet(Map<String, String> map,
					AbsUIResquestHandler<String> handler) {
				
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
