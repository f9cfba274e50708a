/*
 * Resets a forgotten password in two requests. The counter button checks the typed phone number
 * and sends it to ask for an SMS verification code. The submit view then posts the phone, the code
 * and the new password through the hooks AbsFormActivity declares: customCheck validates the
 * fields, setPostParamMap and setUrl describe the reset request, and OnResponseSuccess handles its
 * reply. All of these read the four EditText fields that initView binds. The code request uses its
 * own inner request object, whose callback stops the counter when the server rejects the number.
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

import com.yl.hzt.R;
import com.yl.hzt.activity.AbsFormActivity;
import com.yl.hzt.sysbeans.HttpResponseData;
import com.yl.hzt.util.DateTimeUtils;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.CounterButton;
import com.yl.hzt.widgets.VerificationInfo;
import com.ylyy.cloudplat.encrypt.StrEncrypt;

import java.net.URLEncoder;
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

public class ForgetPasswordActivity extends AbsFormActivity {

	EditText et_username;
	EditText et_valid_code;
	EditText et_password;
	EditText et_password_again;
	Button btn_submit;
	private LinearLayout form;

	CounterButton counterButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_account_forget);
		setNavigationBarTitleText("忘记密码");

		// initView must run before setSubmitView, because btn_submit is only bound there; passing
		// it earlier would hand null to the base class.
		initView();
		initValidate();
		this.setNavigationBarBackText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ForgetPasswordActivity.this.finish();
			}
		});
		setSubmitView(btn_submit);
	}

	private void initValidate() {

	}

	private void initView() {
		et_username = (EditText) this.findViewById(R.id.et_username);
		et_valid_code = (EditText) this.findViewById(R.id.et_valid_code);
		et_password = (EditText) this.findViewById(R.id.et_password);
		et_password_again = (EditText) this.findViewById(R.id.et_password_again);
		counterButton = (CounterButton) this.findViewById(R.id.btn_get_code);
		btn_submit = (Button) this.findViewById(R.id.btn_submit);
		form = (LinearLayout) this.findViewById(R.id.form);

		counterButton.setTimeCount(60000L, 1000L);

		counterButton.setOnTimerCountClickListener(new CounterButton.OnTimerCountClickListener() {

			@Override
			public VerificationInfo onClick(View v) {
				// 验证手机号码
				boolean bln = StringUtils.isMobileNO(et_username.getText()
						.toString());
				// An invalid number only shows a toast; the timer is not started and no request is
				// sent.
				if (!bln) {
					ToastUtils.showToast(ForgetPasswordActivity.this,
							"请输入正确的手机号码");
				}

				else {
					// A request is sent only while the label still reads the idle text (get
					// verification code), so a tap while the label shows anything else does
					// nothing.
					if (counterButton.getText().toString().equals("获取验证码")) {
						counterButton.setBackgroundColor(getResources()
								.getColor(R.color.line_color));
						// The timer starts before the request goes out; onRequestCompleted stops
						// it again if the server returns a non-zero code.
						counterButton.startTimer();
						HttpPostValidCode postValidCode = new HttpPostValidCode(
								ForgetPasswordActivity.this, false);
						postValidCode.excute();
					}
				}

				// Returns null as the VerificationInfo; all the work of the click is done through
				// the side effects above.
				return null;
			}
		});
	}

	@Override
	protected Map<String, String> setPostParamMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("telephone", et_username.getText().toString());

		MD5 md5 = SecurityFactory.getMD5();

		String password = md5.encrypt(et_password.getText().toString());

		map.put("password", password);
		map.put("verifycode", et_valid_code.getText().toString());
		return map;
	}

	@Override
	protected String setUrl() {
		return "http://hzt.app.example//forgotPassword.json";
	}

	@Override
	protected void OnResponseSuccess(String json, HttpResponseData data) {
		// Code "0" opens login and finishes this screen so Back does not return to the form; any
		// other code shows the server message, and a null data shows nothing.
		if (data != null && data.getResponeseCode().equals("0")) {
			Intent intent = new Intent(ForgetPasswordActivity.this,
					LoginActivity.class);
			startActivity(intent);
			ToastUtils.showToast(ForgetPasswordActivity.this, "密码修改成功");
			finish();

		} else if (data != null) {
			ToastUtils.showToast(ForgetPasswordActivity.this,
					data.getResponeseMessage());
		}
	}

	@Override
	public boolean customCheck() {

		boolean bln = true;
		if (TextUtils.isEmpty(this.et_username.getText().toString())) {
			bln = false;
			ToastUtils.showToast(this, "请输入手机号码");
		} else if (TextUtils.isEmpty(et_valid_code.getText().toString())) {
			bln = false;
			ToastUtils.showToast(this, "验证码不能为空");
		} else if (et_password.getText().toString()
				.equals(et_password_again.getText().toString())
				&& !TextUtils.isEmpty(et_password.getText().toString())
				&& !TextUtils.isEmpty(et_password_again.getText().toString())) {
			bln = true;

		} else if (!TextUtils.isEmpty(et_password.getText().toString())
				&& !TextUtils.isEmpty(et_password_again.getText().toString())) {
			bln = false;
			ToastUtils.showToast(this, "两次密码输入不一致或者密码为空!");
		} else {
			bln = false;

			ToastUtils.showToast(this, "请填写密码!");
		}
		return bln;
	}

	@Override
	protected void onRequestFailuredCustomer(String json) {

	}

	/**
	 * Request object for the SMS code; getHttpRequestInterface supplies HttpPostValidCodeApi,
	 * which holds the URL, the parameters and the callbacks for that request.
	 */
	class HttpPostValidCode extends AbsBaseRequestData<String> {

		public HttpPostValidCode(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostValidCodeApi();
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
		public void requestDataFromNet(Map<String, String> params,
									   AbsUIResquestHandler<String> dataHandle) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	class HttpPostValidCodeApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.app.example//sendPhoneCode.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {

				JSONObject jsonObject = new JSONObject(responseData);

				// returnCode "0" means the code is being sent; any other code shows returnMsg and
				// stops the counter. Malformed JSON or a missing key only prints a stack trace and
				// leaves the timer running.
				if (jsonObject.getString("returnCode").equals("0")) {
					ToastUtils.showToast(ForgetPasswordActivity.this, "验证码正在发送");
				} else {

					ToastUtils.showToast(ForgetPasswordActivity.this,
							jsonObject.getString("returnMsg"));
					counterButton.stopTimerCount();

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// A network failure shows the error text but does not stop the counter.
			ToastUtils.showToast(ForgetPasswordActivity.this, requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {

			// 时间戳
			String dateStr = DateTimeUtils.getCurDate();

			String appSession = null;

			try {
				appSession = StrEncrypt.getEncrypt(et_username.getText().toString().trim(), dateStr);
			} catch (Exception e) {

				e.printStackTrace();
			}
			appSession = URLEncoder.encode(appSession);

			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", appSession);
			map.put("type", "1");
			map.put("apptype", "3");
			return map;
		}

	}
}
