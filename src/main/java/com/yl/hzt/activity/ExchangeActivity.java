/*
 * Lets the user exchange points for health coins at a fixed rate of 50 points per coin, starting
 * from balances and rules passed in the launching Intent. A text watcher on the amount field
 * clamps the entry to the displayed point balance, and changeJkbText decides whether the amount is
 * valid. That decision sets isClick and endCoin, which the submit click and the POST request both
 * read. On a successful response the balance views are refreshed, and a non-cancelable dialog
 * reports the coins gained and closes the screen.
 */
package com.yl.hzt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ExchangeActivity extends AbsBaseActivity implements View.OnClickListener {
	TextView decnumstring;
	/**
	 * The rule items are separated by HTML line breaks because the text is rendered through
	 * Html.fromHtml; plain newlines would not break lines there.
	 */
	String ruleStr = "1.59豆使用标准：50豆=1健康币<br>2.59豆有效期：积分有效期2年，以自然年度进行积分清零<br>3.59豆可以兑换为健康币，健康币不能兑换成59豆";
	TextView jfValue,coinText;
	/**
	 * Coins for the last valid entry, set only in changeJkbText; it is sent as the "coin"
	 * parameter and shown in the success dialog.
	 */
	int endCoin;
	TextView jkText, submitText;
	EditText jfEditext;
	LinearLayout submit;
	/**
	 * Exchange unit: an amount is valid only when it is at least this value and an exact multiple
	 * of it.
	 */
	int min = 50;
	HttpChangeJfenData jfenData;
	/**
	 * Gates the submit click; it is true only while the current entry passed changeJkbText.
	 */
	boolean isClick = false;
	String pointStr="0",healthCoinStr="0";
	String minExchange="",exchangeRule="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_exchange);
		setNavigationBarTitleText("我的积分");
		 Intent i=getIntent();
		pointStr=i.getStringExtra("pointStr");
		// A missing extra and the literal text "null" are both shown as "0", so the balance view
		// always holds a parseable number for the clamp in the text watcher.
		if (pointStr==null||pointStr.equals("null")) {
			pointStr="0";
		}
		healthCoinStr=i.getStringExtra("healthCoinStr");
		if (healthCoinStr==null||healthCoinStr.equals("null")) {
			healthCoinStr="0";
		}
		minExchange=i.getStringExtra("minExchange");
		if (minExchange==null||minExchange.equals("null")) {
			minExchange="0";
		}
		// Unlike the other extras this one is not defaulted, and it is displayed in decnumstring
		// exactly as received.
		exchangeRule=i.getStringExtra("exchangeRule");
		setNavigationBarBackText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Runs after the extras are read because it writes them into the views.
		InItObj();
	}

	public void InItObj() {
		decnumstring = (TextView) findViewById(R.id.decnumstring);
		TextView ralueText = (TextView) findViewById(R.id.raluedecs);
		ralueText.setText(Html.fromHtml(ruleStr));
		jfValue = (TextView) findViewById(R.id.jfvalue);
		coinText = (TextView) findViewById(R.id.coin);
		jfValue.setText(pointStr);
		coinText.setText(healthCoinStr);
		submit = (LinearLayout) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		submitText = (TextView) findViewById(R.id.submittext);
		jkText = (TextView) findViewById(R.id.jkbtext);
		jfEditext = (EditText) findViewById(R.id.jfedit);
		decnumstring.setText(exchangeRule);
		jfEditext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!s.equals("") && s.length() != 0) {
					int jkbInt;
					try {
						// Input that is not digits, or that is too large for an int, becomes
						// Integer.MAX_VALUE so that the clamp below replaces it with the balance.
						jkbInt = Integer.valueOf(s + "");
					} catch (NumberFormatException e) {
						jkbInt = Integer.MAX_VALUE;
					}
					// Clamp the input to the available points
					if (jkbInt > Integer.valueOf(jfValue.getText().toString().trim())) {
						jkbInt = Integer.valueOf(jfValue.getText().toString().trim());
						jfEditext.setText(jkbInt+"");
						jfEditext.setSelection((jkbInt +"").length());
					}
					changeJkbText(jkbInt);
				}else {
					isClick = false;
					submit.setBackgroundResource(R.drawable.renzheng_bac_fail);
					submitText.setText("输入兑换金额");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			};

			public void afterTextChanged(Editable s) {
			};
		});
	}

	public void changeJkbText(int jkbInt) {
		// For example, 150 gives endCoin 3; 120 fails because 120 % 50 is 20, and 0 fails the
		// minimum.
		if (jkbInt >= min && jkbInt % min == 0) {
			isClick = true;
			endCoin = jkbInt / min;
			// 0 is View.VISIBLE, and the 4 below is View.INVISIBLE, which hides the text but keeps
			// its space.
			jkText.setVisibility(0);
			jkText.setText("健康币：" + (endCoin));
			submit.setBackgroundResource(R.drawable.renzheng_bac);
			submitText.setText("兑换");
		} else {
			jkText.setVisibility(4);
			submit.setBackgroundResource(R.drawable.renzheng_bac_fail);
			submitText.setText("兑换金额错误");
			isClick = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			if (isClick) {
				// This is a second threshold on top of isClick. With minExchange "100", an entry
				// of 50 passes changeJkbText but is refused here with a toast.
				int limitNum = Integer.valueOf(minExchange);
				int ponNum = Integer.valueOf(jfEditext.getText().toString().trim());
				if ( ponNum < limitNum) {
					Toast.makeText(this, "请大于起兑金额", Toast.LENGTH_SHORT).show();
				}else {
				changeJiFen();
				}
			}
			break;

		default:
			break;
		}
	}

	public void changeJiFen() {
		// A new request object is built for each submit and executed right away.
		jfenData = new HttpChangeJfenData(this, false);
		jfenData.excute();
	}

	public void showDialg(String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is not cancelable, so the OK button, which finishes the activity, is the only
		// way out.
		builder.setCancelable(false);
		builder.setTitle("您成功兑换 " + str + " 个健康币");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						finish();
					}
				});
		builder.create().show();
	}

	class HttpChangeJfenData extends AbsBaseRequestData<String> {

		public HttpChangeJfenData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpJfen();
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
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	class HttpJfen implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/getExchangeCoin.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jfJson = new JSONObject(responseData);
				if (jfJson.getString("returnCode").equals("0")) {
					// PatientMoney arrives as a JSON string, so it is parsed a second time to
					// reach the totals.
					JSONObject valueJson = new JSONObject(jfJson.getString("PatientMoney"));
					// These locals shadow the fields, so only the views are updated. The clamp in
					// the text watcher reads jfValue, so further entries are limited by the new
					// balance.
					String pointStr = valueJson.getString("totalPoints");
					String healthCoinStr = valueJson.getString("totalCoin");
					jfValue.setText(pointStr);
					coinText.setText(healthCoinStr);
					// Reports endCoin from the last valid entry, which is the same value that was
					// sent as "coin".
					showDialg(endCoin+"");
				}else {
				Toast.makeText(ExchangeActivity.this, jfJson.getString("returnMsg")+"", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.d("uuu", "responseData=" + responseData);
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(getApplicationContext(), requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(ExchangeActivity.this));
			// Points are sent as the trimmed field text; the coin count comes from endCoin.
			map.put("points", jfEditext.getText().toString().trim());
			map.put("coin", endCoin+"");
			return map;
		}

	};

}
