/*
 * Lets the user pick a birth date, saves it to the server right away, and returns the shown date
 * to the caller. The label starts from the "selected_age_from_net" extra. The date picker callback
 * formats the date as year-month-day and rejects years after the current one. Otherwise it updates
 * the label and posts through HttpBirthDayData and HttpBirthDay. The confirm button returns the
 * label text under "newBirthday" with result code MODIFY_AGE_RESPONSE, whether or not a save was
 * sent or succeeded.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.DateTimeUtils;
import com.yl.hzt.util.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.simonvt.datepicker.DatePickDialog;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class AgeActivity extends AbsBaseActivity {

	int years = -1;
	/**
	 * Set by the picker callback just before the post, and read by getPostParamMap as the
	 * "birthday" parameter.
	 */
	private String birthDay;
	private RelativeLayout choose_time;
	private String curYear;
	private String selected_age_from_net;

	private TextView age_time;
	/**
	 * The result code is 5 rather than RESULT_OK, so the caller has to match this value.
	 */
	protected static final int MODIFY_AGE_RESPONSE = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// super.onCreate and setRdContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_per_info_modify_age);
		choose_time = (RelativeLayout) findViewById(R.id.choose_time);
		curYear = DateTimeUtils.getCurrentYearWithYYYY();

		selected_age_from_net = getIntent().getStringExtra("selected_age_from_net");
		age_time = (TextView) findViewById(R.id.age_time);
		// A null or empty extra leaves the label blank; otherwise the server-provided date is
		// shown as is.
		if(TextUtils.isEmpty(selected_age_from_net)) {
			age_time.setText("");
		}else {
			age_time.setText(selected_age_from_net);
		}
		choose_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickDialog datePickDialog = new DatePickDialog(AgeActivity.this,new DatePickDialog.IgetDate(){
				@Override
				public void getDate(int year, int month, int day) {
					// The code treats month as zero-based, adds one, and pads month and day to two
					// digits. For example, year 2001, month 2 and day 5 give "2001-03-05".
					String month2 = String.valueOf(month+1);
					String day2 = String.valueOf(day);
					if(month2.length()==1){
						month2 = "0"+month2;
					}
					if(day2.length()==1){
						day2 = "0"+day2;
					}
					birthDay = year+"-"+month2+"-"+day2;
					Calendar c = Calendar.getInstance();
					int cuurentYear = c.get(Calendar.YEAR);
					// Only the year is compared with the current one. On rejection birthDay has
					// already been overwritten, but the label is not changed and nothing is
					// posted.
					if(year > cuurentYear){
						ToastUtils.showToast(AgeActivity.this, "选择的年份不能大于当前年份");
					}else{
						age_time.setText(birthDay);
						HttpBirthDayData httpbirthday = new HttpBirthDayData(AgeActivity.this, false);
						httpbirthday.excute();
					}
				}
			},"请选择日期","确定","取消");

				datePickDialog.show();
			}
		});
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("出生日期", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		setNavigationBarRightText("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns whatever the label shows, which is the initial extra if no date was
				// picked.
				Intent intent = new Intent();
				intent.putExtra("newBirthday",age_time.getText().toString());
				setResult(MODIFY_AGE_RESPONSE, intent);
				finish();
			}
		});

	}

	class HttpBirthDayData extends AbsBaseRequestData<String> {

		public HttpBirthDayData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpBirthDay();
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> params,
				AbsUIResquestHandler<String> mDataRequestHandler) {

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

	class HttpBirthDay implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "https://hzt.example//sec/updatepersonaldata.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// returnCode "0" shows the success toast; any other code shows the server's
				// returnMsg.
				if(jsonObject.getString("returnCode").equals("0")){
					ToastUtils.showToast(AgeActivity.this, "生日修改成功");
				}else{
					ToastUtils.showToast(AgeActivity.this,
							jsonObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<String, String>();
			// The post sends the token and the formatted birthDay only.
			params.put("token", AppConstants.getToken(AgeActivity.this));
			params.put("birthday", birthDay);
			return params;
		}

	}
}
