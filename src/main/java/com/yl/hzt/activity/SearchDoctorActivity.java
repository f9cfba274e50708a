/*
 * Lets the user type keywords and tap the search icon to find doctors, then lists the matches and
 * opens a detail screen for a tapped row. A tap with non-empty text builds an HttpSearchData
 * request, whose getHttpRequestInterface hands the framework an HttpSearch that supplies the post
 * parameters and handles the response. A successful reply is parsed with Gson into
 * DoctorSearchResult, and its doctor list replaces both listDoctor and the list adapter. Row taps
 * read fullName and id from listDoctor, so that list must be the one the current adapter shows.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.SearchDoctorAdapter;
import com.yl.hzt.bean.DoctorSearchResult;
import com.yl.hzt.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class SearchDoctorActivity extends AbsBaseActivity {
	
	private ListView lv;
	private EditText et_search;
	private ImageView image_search;
	/**
	 * Sent as the page parameter together with pagesize; with page 0 and a size of 10000 the whole
	 * match set is asked for in one request.
	 */
	private int page=0;
	private int pagesize=10000;
	private DoctorSearchResult searchDoctor;
	private ImageView nosearchdoctor;
	private RelativeLayout rl_search;
	/**
	 * Holds the latest successful search result; the row click handler indexes into it by
	 * position.
	 */
	private List<DoctorSearchResult.DoctorList> listDoctor = new ArrayList<DoctorSearchResult.DoctorList>();
	private SearchDoctorAdapter searchResultAdapter;
	/**
	 * Backs the adapter shown before the first search completes.
	 */
	private List<DoctorSearchResult.DoctorList> mList = new ArrayList<DoctorSearchResult.DoctorList>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRdContentView(R.layout.searchdoctor);
		lv=(ListView) findViewById(R.id.lv);
		image_search=(ImageView) findViewById(R.id.iv_search);
		image_search.setOnClickListener(click);
		

		et_search=(EditText) findViewById(R.id.et_search);
		
		nosearchdoctor=(ImageView) findViewById(R.id.no_doctor);
		
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("搜索医生", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				Intent it_detail=new Intent(SearchDoctorActivity.this,MedicalSchoolActivity.class);
				String title=listDoctor.get(position).fullName;
				it_detail.putExtra("title", title);
				it_detail.putExtra("id", listDoctor.get(position).id);
				startActivity(it_detail);
			}
		});
		
		
		searchResultAdapter=new SearchDoctorAdapter(SearchDoctorActivity.this,mList);
		lv.setAdapter(searchResultAdapter);
				
	}
	

	View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_search:
				// Only an exactly empty string is rejected; text made only of spaces is still sent
				// as keywords.
				if (!et_search.getText().toString().equals("")) {
					executeSearchDoctor();
				} else {
					ToastUtils.showToast(SearchDoctorActivity.this, "请输入查询条件");
				}
				break;

			default:
				break;
			}
			
		}
	};
	
	/**
	 * A fresh request object is built for every search; the false argument is the isCacheData flag
	 * of the constructor.
	 */
	public void executeSearchDoctor() {
		HttpSearchData httpSearchData = new HttpSearchData(this, false);
		httpSearchData.excute();
	}  
	
	/**
	 * Only getHttpRequestInterface carries behaviour here; the cache and parsing hooks return
	 * null, so the response is handled in HttpSearch.onRequestCompleted.
	 */
	class HttpSearchData extends AbsBaseRequestData<String> {
		public HttpSearchData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		
		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpSearch();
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
		public void requestDataFromNet(
				Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}
	}
	
	class HttpSearch implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://service.example//pub/searchDoctors.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "responseData=="+responseData);
			Gson gson=new Gson();
			// returnCode is compared as the string "0"; any other code leaves the previous results
			// and adapter on screen.
			searchDoctor=gson.fromJson(responseData, DoctorSearchResult.class);
			if (searchDoctor.returnCode.equals("0")) {
				listDoctor=searchDoctor.returnObj;
				// A new adapter is built around the new list instead of updating the old one,
				// keeping listDoctor and the displayed rows in step for the click handler.
				searchResultAdapter=new SearchDoctorAdapter(SearchDoctorActivity.this,listDoctor);
				lv.setAdapter(searchResultAdapter);
				// For example, 0 matches shows the no-doctor image and 3 matches hides it.
				if(listDoctor.size()>0){
					nosearchdoctor.setVisibility(View.GONE);
				}else{
					nosearchdoctor.setVisibility(View.VISIBLE);
				}
			
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			// Values are read when the request is built, so the keywords are whatever the search
			// box holds at that moment.
			map.put("token", AppConstants.getToken(SearchDoctorActivity.this));
			map.put("keyWords", et_search.getText().toString());
			map.put("page", page+"");
			map.put("pagesize", pagesize+"");
			return map;
		}	
		
	}

}
