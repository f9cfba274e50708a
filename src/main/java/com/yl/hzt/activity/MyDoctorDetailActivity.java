/*
 * Shows the doctors of one department, whose name and id arrive as intent extras, and opens
 * MedicalSchool_AgreeActivity for a tapped doctor. The id is sent as deptId together with the
 * token in an HttpPost request. Gson parses a successful reply into MyDoctorFriendGson, and its
 * doctorDataList becomes both the adapter's data and the doctorList used by the click handler. The
 * request runs in onCreate and again in each onResume.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.DoctorDetailAdapter;
import com.yl.hzt.bean.MyDoctorFriendGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class MyDoctorDetailActivity extends AbsBaseActivity {

	private MyDoctorFriendGson doctor;
	/**
	 * Starts empty so the click handler has a list before the first response; each successful
	 * response replaces it with the parsed list.
	 */
	private List<MyDoctorFriendGson.MyDoctorFriendGsonItem> doctorList = new ArrayList<MyDoctorFriendGson.MyDoctorFriendGsonItem>();
	private DoctorDetailAdapter mAdapter;
	private ListView mListView;


	/**
	 * The empty defaults are overwritten in onCreate by getStringExtra, which returns null when
	 * the extra is missing.
	 */
	private String title = "";
	private String id = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.mydoctor_detail);
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		// The department name from the intent is used as the back-button text.
		setNavigationBarLeftTextBack(title, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// initView must run first, because the setOnItemClickListener call below dereferences
		// mListView and the response callback sets its adapter.
		initView();// 初始化
		executData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it_ms = new Intent(MyDoctorDetailActivity.this,
						MedicalSchool_AgreeActivity.class);
				// The tapped doctor's id is forwarded under the key "id".
				it_ms.putExtra("id", doctorList.get(position).id);
				startActivity(it_ms);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		executData();
	}

	public void executData() {
		HttpPostData http = new HttpPostData(MyDoctorDetailActivity.this, false);
		http.excute();
	}

	
	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPost();
		}

		@Override
		public void requestDataFromNet(Map<String, String> params,
				AbsUIResquestHandler<String> handler) {

		}

		@Override
		protected String resolveJsonToObject(String t) {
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

	class HttpPost implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//sec/getdoctordatalist.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
			doctor = gson.fromJson(responseData, MyDoctorFriendGson.class);
			// Codes other than "0" leave the current list and adapter untouched.
			if (doctor.returnCode.equals("0")) {
				// doctorList and the new adapter share one list, so click positions line up with
				// the rows shown.
				doctorList = doctor.doctorDataList;
				mAdapter = new DoctorDetailAdapter(MyDoctorDetailActivity.this,
						doctorList);
				mListView.setAdapter(mAdapter);
			}
		}

		@Override
		public void onRequestFailured(String responseData) {
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", AppConstants.getToken(MyDoctorDetailActivity.this));
			// deptId carries the id extra read in onCreate, so which doctors come back depends on
			// what the launching screen passed.
			params.put("deptId", id);
			return params;
		}
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.lv_room);
	}

}
