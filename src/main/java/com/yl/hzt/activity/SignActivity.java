/*
 * Shows a month calendar of the user's sign-in days and lets them sign in for today. onCreate
 * binds the views and wires month navigation, then getSignData posts the login token to the
 * records endpoint; the reply goes through signJson, which fills signList, marks the calendar,
 * shows the monthly count and rule text, and disables the button if serverDate is already in the
 * list. Pressing the button posts to the add-sign endpoint, and ShowSignJson marks the returned
 * day and locks the button. monthNumStr is shared between the two replies: signJson sets it and
 * ShowSignJson adds one to it, so the count only changes once the records have loaded.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.SignCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class SignActivity extends AbsBaseActivity implements OnClickListener{
	
    private SignCalendar calendar;//日历布局
	
	/**
	 * Read only by the block in onCreate that shows and highlights a chosen month; while it stays
	 * null, the calendar keeps its own starting month.
	 */
	private String date = null;//设置默认选中的日期  格式为 yyyy-MM-dd
	private TextView popupwindow_calendar_month;//日历顶部的年月份
	
	private Button btn_signIn;//立即签到按钮
	
	private List<String> list = new ArrayList<String>();
	boolean isinput = false;
	/**
	 * Set once in onCreate from the device clock; the already-signed check uses serverDate from
	 * the reply instead.
	 */
	private String date1 = null;//当前日期  格式为 yyyy-MM-dd
	/**
	 * Filled by signJson from the server's signList; the same strings are marked on the calendar
	 * and searched for serverDate.
	 */
	List<String> signList = new ArrayList<String>();  //已签到日期的标记列表
	
    TextView mouthNum;
    TextView signDesc;
    String monthNumStr;
    String serverDate;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_sign);
		setNavigationBarTitleText("每日签到");
		setNavigationBarBackText("返回", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");     
		Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间     
		date1  =  formatter.format(curDate);
		
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		
		btn_signIn = (Button) findViewById(R.id.btn_signIn);
		btn_signIn.setOnClickListener(this);
		
		calendar = (SignCalendar) findViewById(R.id.popupwindow_calendar);
		mouthNum  = (TextView) findViewById(R.id.num);
		signDesc  = (TextView) findViewById(R.id.signdesc);
		
		// The header starts from the calendar's own year and month, so it shows text even before
		// any reply or selection.
		popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
		
		
		if (date != null) {
			// For a yyyy-MM-dd value, the text before the first dash is the year and the text
			// between the first and last dash is the month, so a month written as "03" parses to
			// 3.
			int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
			int month = Integer.parseInt(date.substring(
					date.indexOf("-") + 1, date.lastIndexOf("-")));
			popupwindow_calendar_month.setText(years + "年"
					+ month + "月");

			calendar.showCalendar(years,month);
			calendar.setCalendarDayBgColor(date,R.drawable.calendar_date_focused);
		}
		
		//上月监听按钮
		ImageView leftBtn = (ImageView) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);
		
		//下月监听按钮
		ImageView rightBtn = (ImageView) findViewById(R.id.rightbtn);
		rightBtn.setOnClickListener(this);
		
		//日历控件日期改变监听
		calendar.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
			
			@Override
			public void onCalendarDateChanged(int year, int month) {
				popupwindow_calendar_month.setText(year+"年"+month+"月");
			}
		});
		
		// Loading starts only after every view is bound, because signJson writes to mouthNum,
		// signDesc, btn_signIn and calendar.
		getSignData();
	}
	
	/**
	  * 获取签到信息
	  */
    public void getSignData() {
	  // Cache use is off and the cache and parse hooks below return null, so the reply is handled
	  // only in HttpPostHeaderFileDataApi.onRequestCompleted.
	  HttpGetSignData api = new HttpGetSignData(this, false);	
	  api.excute();
  	}
	
    /**
     * The request object only supplies the API object through getHttpRequestInterface; its other
     * overrides return null or do nothing.
     */
    class HttpGetSignData extends AbsBaseRequestData<String> {

  	public HttpGetSignData(Context mcontext, boolean isCacheData) {
  		super(mcontext, isCacheData);
  	}

  	@Override
  	public HttpRequestInterface getHttpRequestInterface() {
  		return new HttpPostHeaderFileDataApi();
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
  	public void requestDataFromNet(Map<String, String> paramMap,
  			AbsUIResquestHandler<String> handler) {
  	}

  	@Override
  	public String getDataFromCache() {
  		return null;
  	}
	}

	/**
	 * Supplies the records URL, the POST parameters and the callbacks that pass the reply to
	 * signJson.
	 */
	class HttpPostHeaderFileDataApi implements HttpPostRequestInterface {

  	@Override
  	public String bulidUrl() {
  		return "http://service.example//sec/getSignsRecords.json";
  	}

  	@Override
  	public void onRequestCompleted(String responseData) {
  		Log.d("uuu", "responseData="+responseData);
  		// A missing key or a reply that is not JSON raises JSONException in signJson and ends
  		// here, showing the same retry toast as a network failure.
  		try {
  			signJson(responseData);
  		} catch (JSONException e) {
  			e.printStackTrace();
  			ToastUtils.showToast(SignActivity.this, "获取失败，稍后重试！");
  		}
  	}

  	@Override
  	public void onRequestFailured(String requestErrorMsg) {
  		ToastUtils.showToast(SignActivity.this, "获取失败，稍后重试！");
  	}

  	@Override
  	public Map<String, String> getPostParamMap() {
  		Map<String, String> map = new HashMap<String, String>();
  		// The token is the only parameter, so the server must work out the user from it.
  		map.put("token", AppConstants.getToken(SignActivity.this));
  		return map;
  	}
	}
    
	/**
	  * 处理签到信息
	  * @param responseData
	  * @throws JSONException
	  */
	public void signJson(String responseData) throws JSONException{
		  JSONObject dataObj = new JSONObject(responseData);
			// Only returnCode "0" counts as success; getString throws if the key is absent, and
			// the caller turns that into a toast.
			if(dataObj.getString("returnCode").equals("0")){
				// The rule text sits at the top level of the reply, next to returnObj rather than
				// inside it.
				String rule = dataObj.getString("rule");
				JSONObject signObj = dataObj.getJSONObject("returnObj");
				monthNumStr = signObj.getString("monthTimes");
				serverDate = signObj.getString("serverDate");
				JSONArray dataArray = signObj.getJSONArray("signList");
				for (int i = 0; i < dataArray.length(); i++) {
					// Each array entry is an object whose signDate string is kept as-is, so its
					// format must match serverDate exactly for the contains check below.
					signList.add(dataArray.getJSONObject(i).getString("signDate"));
				}
			    calendar.addMarks(signList, 0);
				mouthNum.setText(monthNumStr);
				signDesc.setText(rule);
				// Matching today's server date disables the button up front, so a user who already
				// signed in today cannot send another add-sign request.
				if(signList.contains(serverDate)){
					btn_signIn.setText("今日已签，明日继续");
					btn_signIn.setBackgroundResource(R.color.gray_dark_bg);
					btn_signIn.setEnabled(false);
				}
			}else{
				ToastUtils.showToast("获取失败，请稍候在试");	
			}
		}
	
	@Override
	public void onClick(View arg0) {
		// All three views registered with this listener in onCreate are dispatched here by id.
		switch (arg0.getId()) {
		case R.id.leftbtn:
			//递减月份
			calendar.lastMonth();
			break;
		case R.id.rightbtn:
			//递增月份
			calendar.nextMonth();
			break;
		case R.id.btn_signIn:
			// A new request object is made on every press; the button is disabled only after a
			// successful reply.
			HttpGetShowSign api = new HttpGetShowSign(this, false);	
			api.excute();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 提交签到
	 */
	class HttpGetShowSign extends AbsBaseRequestData<String> {

	public HttpGetShowSign(Context mcontext, boolean isCacheData) {
		super(mcontext, isCacheData);
	}

	@Override
	public HttpRequestInterface getHttpRequestInterface() {
		return new HttpPostShowSignApi();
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
	public void requestDataFromNet(Map<String, String> paramMap,
			AbsUIResquestHandler<String> handler) {
	}

	@Override
	public String getDataFromCache() {
		return null;
	}
	}
	
	/**
	 * Same shape as the records API, but its reply goes to ShowSignJson.
	 */
	class HttpPostShowSignApi implements HttpPostRequestInterface {

	@Override
	public String bulidUrl() {
		return "http://service.example//sec/addSign.json";
	}

	@Override
	public void onRequestCompleted(String responseData) {
		Log.d("uuu", "responseData="+responseData);
		try {
			ShowSignJson(responseData);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(SignActivity.this, "获取失败，稍后重试！");
		}
	}

	@Override
	public void onRequestFailured(String requestErrorMsg) {
		ToastUtils.showToast(SignActivity.this, "获取失败，稍后重试！");
	}

	@Override
	public Map<String, String> getPostParamMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppConstants.getToken(SignActivity.this));
		return map;
	}
	}
	
	/**
	  * 处理签到结果
	  * @param responseData
	  * @throws JSONException
	  */
	public void ShowSignJson(String responseData) throws JSONException{
		  JSONObject dataObj = new JSONObject(responseData);
			if(dataObj.getString("returnCode").equals("0")){
			   // Status "0" and "1" only pick the toast and both go on to mark the day; "2" toasts
			   // and returns, leaving the calendar and button unchanged.
			   String signStatus = dataObj.getString("signStatus");
			   if(signStatus.equals("0"))
				   Toast.makeText(this, "签到成功!", Toast.LENGTH_SHORT).show();
			   else if(signStatus.equals("1"))
				   ToastUtils.showToast(dataObj.getString("rule"));
			   else if(signStatus.equals("2")){
				   Toast.makeText(this, "重复签到", Toast.LENGTH_SHORT).show();
				   return;
			   }
				// getString coerces the value, so this parses returnObj whether it arrives as a
				// nested object or as a JSON-encoded string.
				JSONObject signObj = new JSONObject(dataObj.getString("returnObj"));
				String todayData = signObj.getString("signDate");
				// monthNumStr is set only by signJson, so before the records arrive the count text
				// is left alone; after loading, "5" is shown as 6.
				if (monthNumStr != null)
					mouthNum.setText(Integer.parseInt(monthNumStr)+1+"");
			    calendar.addMark(todayData, 0);
			    Map<String, String> circleMap = new HashMap<String, String>();
			    // The day the server returned as signed gets its own background on top of the
			    // mark.
			    calendar.setCalendarDayBgColor(todayData , R.drawable.bg_sign_today);//设置今日背景
			    // The button is locked the same way signJson locks it, so both paths leave the
			    // same final state.
			    btn_signIn.setText("今日已签，明日继续");
			    btn_signIn.setBackgroundResource(R.color.gray_dark_bg);
			    btn_signIn.setEnabled(false);
			}else{
				ToastUtils.showToast("获取失败，请稍候在试");	
			}
		}
}
