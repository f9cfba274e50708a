/*
 * Shows a list of courses fetched from the server each time the activity starts, and opens
 * ClassContentActivity for the tapped course. onStart calls getListDate, which runs an
 * HttpHeaderAvatorUpload request; its POST settings and callbacks come from
 * HttpPostHeaderFileDataApi. When returnCode is "0", the response's returnObj array goes to
 * jsonDate, which rebuilds the list field and installs a fresh MYClassAdapter on classLv. The item
 * click handler then reads the bean back from that adapter. InItObj must run before any response
 * arrives, since jsonDate uses classLv.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.MYClassAdapter;
import com.yl.hzt.bean.ClassDoctorBean;
import com.yl.hzt.sysbeans.MyClassListBean;
import com.yl.hzt.util.ToastUtils;

import java.util.ArrayList;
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

//课程列表页面
public class MyClassActivity extends AbsBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Set in InItObj and given a new adapter on every successful load.
	 */
	ListView classLv;
	/**
	 * Replaced rather than appended to by each call to jsonDate, so repeated loads do not
	 * duplicate rows.
	 */
	List<MyClassListBean> list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_my_class);
		setNavigationBarTitleText("课程列表");
		setNavigationBarBackText("返回", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });	
		// Called from onCreate so the list view exists before onStart triggers the first request.
		InItObj();
	}
    @Override
    protected void onStart() {
    	super.onStart();
    	
    	// Requesting in onStart reloads the courses whenever the activity comes back to the
    	// foreground, for example after returning from ClassContentActivity.
    	getListDate();
    }
	public void InItObj(){
		classLv=(ListView) findViewById(R.id.class_lv);
		classLv.setOnItemClickListener(this);
	}
	public void getListDate() {
		// The false is passed to the base constructor as isCacheData, and the cache hooks below
		// all return null.
		HttpHeaderAvatorUpload api = new HttpHeaderAvatorUpload(this, false);
		api.excute();
	}
	/**
	 * Only supplies the request interface to the framework; the other overrides return null or do
	 * nothing, so the response is handled in HttpPostHeaderFileDataApi.onRequestCompleted.
	 */
	class HttpHeaderAvatorUpload extends
    	AbsBaseRequestData<String> {

	    public HttpHeaderAvatorUpload(Context mcontext,
		    boolean isCacheData) {
		super(mcontext, isCacheData);
	    }

	    @Override
	    public HttpRequestInterface getHttpRequestInterface() {
	    	return new HttpPostHeaderFileDataApi();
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
		public String getDataFromCache() {
			return null;
			
		}

    }
	class HttpPostHeaderFileDataApi implements HttpPostRequestInterface {

	    @Override
	    public String bulidUrl() {
	    	return "http://api.example//sec/queryCourseList.json";
	    }

	    @Override
	    public void onRequestFailured(String requestErrorMsg) {
	    	ToastUtils.showToast(MyClassActivity.this, "提交失败，稍后重试！");
	    }

	    @Override
	    public Map<String, String> getPostParamMap() {
	    	Map<String,String> map = new HashMap<String,String>();
	    	// The only POST parameter is the session token read through AppConstants.getToken.
	    	map.put("token", AppConstants.getToken(MyClassActivity.this));
	    	return map;
	    }

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "responseData=" + responseData);
			
			try {
				JSONObject json = new JSONObject(responseData);
				// If returnCode is absent, getString throws JSONException and the catch shows the
				// generic failure toast; any code other than "0" shows the server's returnMsg
				// instead.
				if (json.getString("returnCode").equals("0")) {
					// returnObj is read as a string and reparsed as a JSONArray in jsonDate, and a
					// JSONException thrown there is also caught below.
					jsonDate(json.getString("returnObj"));
				}else {
					ToastUtils.showLongToast(json.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showToast(MyClassActivity.this, "提交失败，稍后重试！");
			}
		}

	}
	
	/**
	 * json解析
	 * @throws JSONException 
	 */
	public void jsonDate(String arrayDate) throws JSONException{
		// Each array element is parsed twice: once whole into MyClassListBean by Gson, and once
		// for its nested doctorUser object into ClassDoctorBean, which is attached with
		// setcPatBean. For an array of three course objects, list ends with three beans and the
		// view shows three rows, while an empty array gives an empty ListView. An element without
		// doctorUser throws JSONException and the whole list is abandoned.
		list=new ArrayList<MyClassListBean>();
		Gson gson = new Gson();
    	JSONArray array = new JSONArray(arrayDate);
		for (int i = 0; i < array.length(); i++) {
			String classStr = array.getString(i);
			MyClassListBean mClassBean = gson.fromJson(classStr, MyClassListBean.class);
			String doctorStr = array.getJSONObject(i).getString("doctorUser");
			ClassDoctorBean mClassDoctorBean = gson.fromJson(doctorStr, ClassDoctorBean.class);
			mClassBean.setcPatBean(mClassDoctorBean);
			list.add(mClassBean);
		}
		// A new adapter is built on every load instead of updating an existing one.
		MYClassAdapter myclassAdapter=new MYClassAdapter(this,list);
		classLv.setAdapter(myclassAdapter);
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's item is cast to MyClassListBean and passed whole under the key "item";
		// this putExtra call only compiles if the bean is Serializable or Parcelable.
		MyClassListBean classInfo = (MyClassListBean) parent.getItemAtPosition(position);
		Intent i=new Intent(this,ClassContentActivity.class);
		i.putExtra("item", classInfo);
		startActivity(i);
	}
}
