/*
 * Loads the expert list with a token-only POST and shows it in a ListView. A progress dialog
 * opened before the request is dismissed on success, on an error return code, on a JSONException
 * and on network failure. jsonDate turns the returnObj array into ExpertListBeans. Each bean gets
 * its course and article lists from the nested arrays before it is added. Tapping a row passes
 * that bean to ExpertShowContentActivity.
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
import com.yl.hzt.adapter.ExpertShowListAdapter;
import com.yl.hzt.bean.ExpertCourseBean;
import com.yl.hzt.bean.ExpertListBean;
import com.yl.hzt.bean.ExpertZxBean;
import com.yl.hzt.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.DialogProgress;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class ExpertShowListActivity extends AbsBaseActivity implements
		AdapterView.OnItemClickListener,View.OnClickListener {
	List<ExpertListBean> list;
	ListView expertLv ;
	/**
	 * Created in showDialog before the request; the callbacks and jsonDate dismiss it.
	 */
	DialogProgress progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_expert_show_list);
		setNavigationBarTitleText("专家风采");
		setNavigationBarBackText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		InItObj();
		getDate();
	}
	public void InItObj(){
		expertLv =(ListView) findViewById(R.id.expert_lv);
		expertLv.setOnItemClickListener(this);
	}
	public void getDate(){
		// Must run before excute, because every response path calls progressDialog.dismiss().
		showDialog();
		HttpExpertListUpload api = new HttpExpertListUpload(this, false, false);
		api.excute();
	}
	public void jsonDate(String arrayStr) throws JSONException{
		list = new ArrayList<ExpertListBean>();
		Gson gson = new Gson();
		JSONArray array = new JSONArray(arrayStr);
		Log.d("uuu", "changdu---" + array.length());
		for (int i = 0; i < array.length(); i++) {
			 // Gson maps the whole element first. The two nested arrays are then parsed separately
			 // and set on the bean, so they replace whatever Gson produced for those lists.
			 String doctorStr=array.getString(i);
			ExpertListBean experBean = gson.fromJson(doctorStr,
					ExpertListBean.class);
			List<ExpertCourseBean> couserList = new ArrayList<ExpertCourseBean>();
			// Both courseInfoView and zXinfoView are required in each element. A missing array
			// throws JSONException, which reaches the catch in onRequestCompleted and shows the
			// failure toast.
			JSONArray courseArray = array.getJSONObject(i).getJSONArray("courseInfoView");
			for(int j=0;j<courseArray.length();j++){
				String courJson = courseArray.getString(j);
				ExpertCourseBean courseBean = gson.fromJson(courJson,ExpertCourseBean.class);
				couserList.add(courseBean);
			}
			List<ExpertZxBean> zXList = new ArrayList<ExpertZxBean>();
			JSONArray zXArray = array.getJSONObject(i).getJSONArray("zXinfoView");
			for(int j=0;j<zXArray.length();j++){
				String zXJson = zXArray.getString(j);
				ExpertZxBean zXBean = gson.fromJson(zXJson,ExpertZxBean.class);
				zXList.add(zXBean);
			}
			experBean.seteZxBeanList(zXList);
			experBean.seteCourseBeanList(couserList);
			list.add(experBean);
		}
		ExpertShowListAdapter adapter = new ExpertShowListAdapter(this, list);
		expertLv.setAdapter(adapter);
		// Dismissed only after the adapter is set; an empty array still installs an empty adapter.
		progressDialog.dismiss();
	}
	
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ExpertListBean experB = (ExpertListBean) parent.getItemAtPosition(position);
		Intent i = new Intent(this,ExpertShowContentActivity.class);
		// The bean travels as a Serializable extra, which ExpertShowContentActivity reads back
		// under the same "item" key.
		i.putExtra("item", experB);
		startActivity(i);
	}
	
	public void showDialog() {
		progressDialog = new DialogProgress(this);
		progressDialog.show();
	}
	
	class HttpExpertListUpload extends AbsBaseRequestData<String> {

		public HttpExpertListUpload(Context mcontext, boolean isCacheData,
				boolean isDiag) {
			super(mcontext, isCacheData, isDiag);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPostExperListDataApi();
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> paramsMap,
				AbsUIResquestHandler<String> uIResquestHandler) {
		}

		@Override
		public String getDataFromCache() {
			return null;
		}
	};

	class HttpPostExperListDataApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/getProfessorInfo.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "responseData=" + responseData);
			try {
				JSONObject json = new JSONObject(responseData);

				if (json.getString("returnCode").equals("0")) {
					jsonDate(json.getString("returnObj"));
				} else {
					progressDialog.dismiss();
					ToastUtils.showLongToast(json.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				progressDialog.dismiss();
				ToastUtils.showToast(ExpertShowListActivity.this, "提交失败，稍后重试！");
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			progressDialog.dismiss();
			ToastUtils.showToast(ExpertShowListActivity.this, "提交失败，稍后重试！");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token",
					AppConstants.getToken(ExpertShowListActivity.this));
			return hashMap;
		}
	}



}
