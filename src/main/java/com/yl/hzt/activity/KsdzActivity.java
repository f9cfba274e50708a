/*
 * Shows a paged, pull-to-refresh list of doctors, found by posting the launching intent's search
 * filters to a search endpoint. Tapping a row opens a detail screen. The page field drives the
 * flow: refresh resets it to 0, load-more increments it, and getPostParamMap sends its current
 * value. onRequestCompleted then replaces mList on page 0 or appends to it on later pages. mList
 * is shared with the adapter, which is created on the first successful response and afterwards
 * only notified. A failed request steps page back by one, so the next load-more asks for the same
 * page again.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.KsdzAdapter;
import com.yl.hzt.bean.DoctorSearchResult;
import com.yl.hzt.bean.MyDoctorFriendGson;
import com.yl.hzt.widgets.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

// 科室定诊
public class KsdzActivity extends AbsBaseActivity {

	private KsdzAdapter searchResultAdapter;
	private XListView lv;
	/**
	 * Zero-based page index sent with each request.
	 */
	private int page = 0;
	private DoctorSearchResult searchDoctor;
	private List<DoctorSearchResult.DoctorList> listDoctor;
	private LinearLayout ll_empty;
	/**
	 * A response with fewer items than this disables load-more.
	 */
	private int pagesize=10;//分页 
	/**
	 * The same list instance is handed to the adapter, so it is only ever cleared or appended,
	 * never reassigned.
	 */
	private List<DoctorSearchResult.DoctorList> mList = new ArrayList<DoctorSearchResult.DoctorList>();
	private List<MyDoctorFriendGson.MyDoctorFriendGsonItem> doctorDataList= 
			new ArrayList<MyDoctorFriendGson.MyDoctorFriendGsonItem>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.ksdz);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("添加医生", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent it_detail = new Intent(KsdzActivity.this,
						MedicalSchoolActivity.class);

				// Row positions run one ahead of mList, so position - 1 picks the matching doctor.
				String title = mList.get(position - 1).fullName;
				it_detail.putExtra("title", title);
				it_detail.putExtra("id", mList.get(position - 1).id);
				it_detail.putExtra("photoUrl", mList.get(position - 1).photoUrl);
				it_detail.putExtra("from_search", true);
				startActivity(it_detail);

			}

		});
		lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				lv.setPullLoadEnable(true);
				lv.setPullRefreshEnable(true);
				// The reload runs two seconds later on this thread's looper. The refresh indicator
				// is stopped first, then page is reset so the response replaces mList.
				Handler handler = new Handler() {
				};
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						lv.stopRefresh();
						page=0;
						executeData();
					}
				}, 2000);
			}

			@Override    
			public void onLoadMore() {
				// The page is advanced before the request is built, since getPostParamMap reads it
				// then. stopLoadMore runs right away rather than when the response arrives.
				page++;
				executeData();
				lv.stopLoadMore();
			}
		});
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(true);
		executeData();
	}
	public void executeData(){
		// A new request object is made for each load, with caching turned off.
		HttpSearchData httpSearchData = new HttpSearchData(this, false);
		httpSearchData.excute();
	}
	public void initView() {
		lv = (XListView) findViewById(R.id.ksdz_lv);
		ll_empty=(LinearLayout)findViewById(R.id.ll_empty);
	}

	class HttpSearchData extends AbsBaseRequestData<String> {

		public HttpSearchData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		/**
		 * The other overrides return null or do nothing. The request's URL, parameters and
		 * callbacks all come from the HttpSearch returned here.
		 */
		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpSearch();
		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}
	}

	class HttpSearch implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "https://hzt.example//pub/searchDoctors.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu","responseData="+responseData);
			Gson gson = new Gson();
			searchDoctor = gson.fromJson(responseData, DoctorSearchResult.class);
			listDoctor = new ArrayList<DoctorSearchResult.DoctorList>();
			// Only a return code of "0" updates the list. Any other code leaves mList, the adapter
			// and the views unchanged.
			if (searchDoctor.returnCode.equals("0")) {
				listDoctor = searchDoctor.returnObj;
				if (listDoctor != null) {
					// On page 0 the list is replaced. For example, 7 results with pagesize 10 also
					// turn off load-more.
					if(page==0){
						mList.clear();
						mList.addAll(listDoctor);

						if (listDoctor.size() < pagesize) {
							lv.setPullLoadEnable(false);
						}
					}
				}
				// Later pages are appended. If page 2 returns 3 items, they are added, load-more
				// is disabled, and a no-more-data toast is shown.
				if (page > 0 && listDoctor != null) {
					mList.addAll(listDoctor);
					if (listDoctor.size() < pagesize) {
						lv.setPullLoadEnable(false);
						Toast.makeText(KsdzActivity.this, "没有更多数据了", 0).show();
					}
				}
				if (searchResultAdapter != null) {
					searchResultAdapter.notifyDataSetChanged();
				} else {
					searchResultAdapter = new KsdzAdapter(KsdzActivity.this,mList);
					lv.setAdapter(searchResultAdapter);
				}

				// The empty-state layout replaces the list whenever mList ends up with no items.
				if (mList != null && mList.size() == 0) {
					lv.setVisibility(View.GONE);
					ll_empty.setVisibility(View.VISIBLE);
				} else {
					ll_empty.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// Undoes the increment from onLoadMore. Page 0 is left as is.
			if (page > 0) {
				page--;
			}

		}

		/**
		 * Filters are added only when non-empty. Page, token and pagesize are always sent.
		 */
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			String keyWords = getIntent().getStringExtra("keyWords");
			String districtId = getIntent().getStringExtra("districtId");
			String cityId = getIntent().getStringExtra("cityId");
			String hospitalId = getIntent().getStringExtra("hospitalId");
			String deptId = getIntent().getStringExtra("deptId");
			if (!TextUtils.isEmpty(keyWords)) {
				map.put("keyWords", keyWords);
			}
			if (!TextUtils.isEmpty(districtId)) {
				map.put("districtId", districtId);
			}
			if (!TextUtils.isEmpty(cityId)) {
				map.put("cityId", cityId);
			}
			if (!TextUtils.isEmpty(hospitalId)) {
				map.put("hospitalId", hospitalId);
			}
			if (!TextUtils.isEmpty(deptId)) {
				map.put("deptId", deptId);
			}
			map.put("page", page + "");
			map.put("token", AppConstants.getToken(KsdzActivity.this));
			map.put("pagesize", pagesize+"");
			return map;
		}
	}
}
