/*
 * Edits the user's full name and saves it to the server. The EditText is prefilled from the
 * "name_go" extra, and a TextWatcher strips anything other than ASCII letters, digits and Chinese
 * characters in U+4E00 to U+9FA5, using stringFilter. Tapping the right-hand "保存" button starts
 * HttpNameData, whose HttpName posts the token and the field's text as fullName. A returnCode of
 * "0" shows a success toast and closes the screen; any other code shows returnMsg.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * 姓名
 * 
 */
public class NameActivity extends AbsBaseActivity {
	private EditText per_info;
	protected static final int MODIFY_NAME_RESPONSE = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_per_info_modify);
		per_info = (EditText) findViewById(R.id.per_info);
		String name_go = getIntent().getStringExtra("name_go");
		per_info.setHint("请输入姓名");
		per_info.setInputType(InputType.TYPE_CLASS_TEXT);
		// The name is set before the watcher is added, so the prefilled value is shown as given
		// and is not filtered.
		per_info.setText(name_go);
		per_info.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The whole field is filtered, not just the changed part, and setText is called
				// only when filtering removed something; the nested callback then finds nothing to
				// remove, so the rewrite stops after one pass. For example, "Li Lei!" becomes
				// "LiLei" and the cursor moves to index 5.
				String editable = per_info.getText().toString();
				String str = NameActivity.stringFilter(editable.toString());
				if (!editable.equals(str)) {
					per_info.setText(str);
					per_info.setSelection(str.length());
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
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("填写姓名", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		setNavigationBarRightText("保存", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				per_info.getText().toString();
				// The value posted is read again in getPostParamMap, so it is whatever the field
				// holds when the parameters are built.
				HttpNameData nameData = new HttpNameData(NameActivity.this,false);
				nameData.excute();
			}
		});
	}

	/**
	 * Request wrapper built with isCacheData false; only getHttpRequestInterface does work,
	 * supplying HttpName, which handles the reply.
	 */
	class HttpNameData extends AbsBaseRequestData<String> {

		public HttpNameData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpName();
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public String getDataFromCache() {
			return null;
		}
	}

	class HttpName implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/updatepersonaldata.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseData);
				String code = jsonObject.getString("returnCode");
				// A returnCode of "0" confirms the save and closes the screen; otherwise the
				// server's returnMsg is shown and the user can edit and save again.
				if (code.equals("0")) {
					ToastUtils.showToast(NameActivity.this, "姓名保存成功");
					finish();
				} else {
					ToastUtils.showToast(NameActivity.this,
							jsonObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				// A reply that is not JSON or lacks returnCode or returnMsg is only logged, and
				// the screen stays open with no toast.
				e.printStackTrace();
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(NameActivity.this));
			// fullName is the field's filtered text, as kept by the watcher above.
			map.put("fullName", per_info.getText().toString());
			return map;
		}

	}

	/**
	 * Deletes every character outside ASCII letters, digits and U+4E00 to U+9FA5, then trims. For
	 * example, "张三 abc-1" becomes "张三abc1", and an empty string comes back empty.
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
}
