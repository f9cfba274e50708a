/*
 * Lets the user rate a course on five rating bars with a written comment and posts the result to
 * the server. The course id arrives as the "cid" intent extra. Pressing submit checks the text,
 * then runs a request object whose getHttpRequestInterface hands over HttpPostHeaderFileDataApi,
 * which builds the URL and POST parameters and handles the reply. A returnCode of "0" thanks the
 * user and closes the screen; any other code shows the server's returnMsg.
 */
package com.yl.hzt;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.yl.hzt.activity.AbsBaseActivity;
import com.yl.hzt.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class RatingActivity extends AbsBaseActivity implements
		View.OnClickListener {
	EditText dectext;
	RatingBar rb1, rb2, rb3, rb4, rb5;
	/**
	 * Holds rb1 to rb5 in that order once InItObj runs; getRatingNum sums over it.
	 */
	List<RatingBar> list = new ArrayList<RatingBar>();
	String courseId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_rating);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		courseId = getIntent().getStringExtra("cid");
		setNavigationBarLeftTextBack("评论列表", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		InItObj();
	}

	public void InItObj() {
		dectext = (EditText) findViewById(R.id.dectext);
		rb1 = (RatingBar) findViewById(R.id.RatingBar01);
		rb2 = (RatingBar) findViewById(R.id.RatingBar02);
		rb3 = (RatingBar) findViewById(R.id.RatingBar03);
		rb4 = (RatingBar) findViewById(R.id.RatingBar04);
		rb5 = (RatingBar) findViewById(R.id.RatingBar05);
		list.add(rb1);
		list.add(rb2);
		list.add(rb3);
		list.add(rb4);
		list.add(rb5);
		Button submitBtn = (Button) findViewById(R.id.submitrating);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Whitespace-only text counts as empty, so nothing is sent; the duration 0 is
		// Toast.LENGTH_SHORT.
		if (dectext.getText().toString().trim().equals("")) {
			Toast.makeText(this, "提点建议吧", 0).show();
			return;
		}
		HttpHeaderAvatorUpload api = new HttpHeaderAvatorUpload(this, false);
		api.excute();
	}

	public String getRatingNum() {
		float temp = 0;
		for (int i = 0; i < list.size(); i++) {
			temp += list.get(i).getRating();
		}
		// Sum of all five ratings times four, e.g. ratings of 5, 4, 3, 3.5 and 4.5 add to 20 and
		// give "80.0".
		temp = temp * 4;
		String s = String.valueOf(temp);
		return s + "";
	}

	class HttpPostHeaderFileDataApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			// The token goes in the query string here and again in the POST parameters.
			return AppConstants.HOST_SEC + "/addCourseComment.json?token=" + AppConstants.getToken(RatingActivity.this);
		}

		@Override
		public void onRequestCompleted(String data) {
			Log.d("uuu", "responseData=" + data);
			// If the reply is not JSON or lacks returnCode or returnMsg, the exception is only
			// printed and the user sees no message.
			try {
				JSONObject json = new JSONObject(data);
				String re = json.getString("returnCode");
				if (re.equals("0")) {
					ToastUtils.showToast(RatingActivity.this, "感谢您的精彩评论！");
					finish();
				}else{
					ToastUtils.showToast(json.getString("returnMsg"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String error) {
			ToastUtils.showToast(RatingActivity.this, "提交失败，稍后重试！");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("courseId", courseId);
			params.put("content", dectext.getText().toString().trim());
			// Each bar's rating is multiplied by four and truncated to an int, e.g. 3.5 becomes
			// "14" and 3.3 becomes "13".
			params.put("scoreFrist", (int)(rb1.getRating()*4)+"");
			params.put("scoreSecond", (int)(rb2.getRating()*4)+"");
			params.put("scoreThree", (int)(rb3.getRating()*4)+"");
			params.put("scoreFour",(int)(rb4.getRating()*4)+"");
			params.put("scoreFive", (int)(rb5.getRating()*4)+"");
			params.put("token",AppConstants.getToken(RatingActivity.this));
			return params;
		}
	}

	class HttpHeaderAvatorUpload extends AbsBaseRequestData<String> {

		public HttpHeaderAvatorUpload(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		/**
		 * Created with isCacheData false, so the cache hooks here return null.
		 */
		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostHeaderFileDataApi();
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> paramMap,
				AbsUIResquestHandler<String> handler) {

		}
	}
}
