/*
 * Lets the user change the account password. checkValid validates the three fields, then
 * HttpModifyPwd runs HttpModifyPwdApi, which posts the current token with MD5 hashes of the old
 * and new passwords. On return code "0" the response's token replaces the stored one and the
 * screen closes; any other code shows the server's message.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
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

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends AbsBaseActivity implements View.OnClickListener {

	EditText et_password_src;
	EditText et_password_new;
	EditText et_password_again;

	Button btn_ok;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_modify_password);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("修改密码", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}

	private void initView() {

		et_password_src = (EditText) findViewById(R.id.et_password_src);
		et_password_new = (EditText) findViewById(R.id.et_password_new);
		et_password_again = (EditText) findViewById(R.id.et_password_again);
		
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);

	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast shows. Nothing is
	 * trimmed, so a field of spaces counts as filled.
	 */
	private boolean checkValid() {
		boolean result = true;
		if (et_password_src.getText().toString().equals(""))
		{
			ToastUtils.showToast(this, "原密码不能为空");
			result = false;
		} 
		else if (et_password_new.getText().toString().equals("")) 
		{
			ToastUtils.showToast(this, "新密码不能为空");
			result = false;
		} 
		else if (et_password_again.getText().toString().equals("")) 
		{
			ToastUtils.showToast(this, "确认不能为空");
			result = false;
		} 
		else if (!et_password_again.getText().toString().equals(et_password_new.getText().toString()))
		{
			ToastUtils.showToast(this, "两次密码输入不一致");
			result = false;
		}


		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if(checkValid()){
				// A new request object is made on each valid click, so repeated taps send repeated
				// requests.
				HttpModifyPwd modifyPwd = new HttpModifyPwd(this, false);
				modifyPwd.excute();
			}
			
			break;
		default:
			break;
		}
	}

	class HttpModifyPwd extends AbsBaseRequestData<String> {

		public HttpModifyPwd(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpModifyPwdApi();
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

	}

	class HttpModifyPwdApi implements HttpPostRequestInterface {
		@Override
		public String bulidUrl() {
			return "http://api.example//sec/changeUserPassword.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// getString throws JSONException when a key is missing. The catch only prints it,
				// so no toast appears and the screen stays open.
				if (jsonObject.getString("returnCode").equals("0")) {
					ToastUtils.showToast(ModifyPasswordActivity.this, "修改密码成功");
					// The token comes from this response and replaces the stored one that getToken
					// returns for later requests. It is read after the success toast, so a missing
					// token still shows the toast but skips finish.
					String token = jsonObject.getString("token");
					AppConstants.putToken(ModifyPasswordActivity.this, token);
					finish();
				} else {
					ToastUtils.showToast(ModifyPasswordActivity.this, jsonObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(ModifyPasswordActivity.this, requestErrorMsg);

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(ModifyPasswordActivity.this));
			// Old and new passwords are both sent as hashes from the framework's MD5 helper, never
			// as typed text.
			MD5 md5 = SecurityFactory.getMD5();
			String srcPassword = md5.encrypt(et_password_src.getText()
					.toString());
			String newPassword = md5.encrypt(et_password_new.getText()
					.toString());
			map.put("password", srcPassword);
			map.put("newpassword", newPassword);
			return map;
		}

	}

}
