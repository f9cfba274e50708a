/*
 * Shows a scrolling list of courses topped by two header views: a banner gallery of news items and
 * an inflated panel of shortcut buttons. onCreate starts the banner request, builds the banner
 * with initView and then adds both headers with addBanner; initView must run first because
 * addBanner adds the banner object it creates. Each onResume starts the course request and shows
 * an empty adapter until the reply arrives. The reply text is parsed by parserJson into
 * MyClassListBean entries, each with its nested doctor, and a new adapter replaces the old one.
 * Header shortcuts share one click listener that starts other screens, and tapping a course row
 * passes its bean to ClassContentActivity.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.HomeMYClassAdapter;
import com.yl.hzt.adapter.SearchDoctor_btnAdapter;
import com.yl.hzt.bean.ClassDoctorBean;
import com.yl.hzt.bean.DoctorMess;
import com.yl.hzt.bean.DoctorSearchResult;
import com.yl.hzt.bean.MyDoctorFriendGson;
import com.yl.hzt.bean.YST_Banner;
import com.yl.hzt.sysbeans.MyClassListBean;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.BannerGalleryView;
import com.yl.hzt.yjzx.DetailsActivity;
import com.yl.hzt.yjzx.GalleryAdapter;
import com.yl.hzt.yjzx.NewsEntity;
import com.yl.hzt.yjzx.NewsScrollBean;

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
import rd.framework.core.util.android.DensityUtil;

public class SearchDoctor_btnActivity extends AbsBaseActivity {
	
	private ListView lv;
	private int page=0;
	private int pagesize=10;
	private DoctorSearchResult searchDoctor;
	private RelativeLayout rl_four;
	private SearchDoctor_btnAdapter searchResultAdapter;
	private List<MyDoctorFriendGson.MyDoctorFriendGsonItem> doctorDataList = new ArrayList<MyDoctorFriendGson.MyDoctorFriendGsonItem>();

	
	public String[] imageUrlId;
	private LinearLayout ll_empty;
	private LinearLayout ll_ksdz;
	private LinearLayout ll_zjzx;
	private LinearLayout ll_sys;
	private LinearLayout ll_yytx;
	private BannerGalleryView banner;
	private List<YST_Banner.BannerContent> listBanner = new ArrayList<YST_Banner.BannerContent>();
	private String id;
	private List<DoctorSearchResult.DoctorList> listDoctor;
	List<MyClassListBean> list;
	private SharedPreferencesUtil util;
	private View title_two;
	/**
	 * Filled in place by the banner response and read by the banner click handler, so both use the
	 * same list object.
	 */
	private List<NewsScrollBean.ScrollData> scrollDataList = new ArrayList<NewsScrollBean.ScrollData>();
	private boolean isLoadScroll=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchdoctor_btn);
		util=SharedPreferencesUtil.Build(this);
		lv=(ListView) findViewById(R.id.searchdoctor_btn_lv_show);
		
		ll_empty=(LinearLayout) findViewById(R.id.ll_empty);
		
		executeBanner();
		initView();
		addBanner();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// getItemAtPosition goes through the list's header-aware adapter, so the position
				// counts the two header views and course rows map to their MyClassListBean
				// entries.
				MyClassListBean classInfo=(MyClassListBean) arg0.getItemAtPosition(arg2);
				Intent i=new Intent(SearchDoctor_btnActivity.this,ClassContentActivity.class);
				i.putExtra("item", classInfo);
				startActivity(i);
				
			}
		});
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		 // The course request is started before the empty adapter is set; the response later
		 // replaces that adapter with one holding the parsed courses.
		 executeData();
		 list = new ArrayList<MyClassListBean>();
			HomeMYClassAdapter myclassAdapter = new HomeMYClassAdapter(
					this, list);
			lv.setAdapter(myclassAdapter);
	} 
	
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Matches the ids of views inside the head_two header; there is no default branch, so
			// other ids do nothing.
			switch (v.getId()) {
			case R.id.rl_four:
				Intent it_jkjt=new Intent(SearchDoctor_btnActivity.this,MyClassActivity.class);
				startActivity(it_jkjt);
				break;
			case R.id.ll_image1:
				Intent it_ksdz=new Intent(SearchDoctor_btnActivity.this,SearchActivity.class);
				startActivity(it_ksdz);
				break;
			case R.id.ll_image2:
				Intent it_online=new Intent(SearchDoctor_btnActivity.this,Topic_twoActivity.class);
				it_online.putExtra("title", "专题活动");
				startActivity(it_online);
				break;
			case R.id.ll_image4:
				Intent it_yytx = new Intent(SearchDoctor_btnActivity.this,
						DrugRemberActivity.class);
				startActivity(it_yytx);
				break;
			case R.id.ll_image3:
				Intent it_sign = new Intent(SearchDoctor_btnActivity.this,
						SignActivity.class);
				startActivity(it_sign);
				break;
			case R.id.expertlayout:
				Intent it_expert = new Intent(SearchDoctor_btnActivity.this,
						ExpertShowListActivity.class);
				startActivity(it_expert);
				break;
			}
		}
	};

	public void initView() {
		
		banner = new BannerGalleryView(this);
		// The gallery position is used directly as an index into scrollDataList, and the fields
		// needed by DetailsActivity are copied from ScrollData into a new KnowlogeItemItem.
		banner.OnBannerItemClickListener(new BannerGalleryView.OnBannerItemClickListener() {

			@Override
			public void onBannerItemClick(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				Intent intent = new Intent(SearchDoctor_btnActivity.this,
						DetailsActivity.class);
				NewsScrollBean.ScrollData data = scrollDataList.get(arg2);
				NewsEntity.KnowlogeItemItem item = new NewsEntity.KnowlogeItemItem();
				item.setId(data.getId());
				item.setGroupId(data.getGroupId());
				item.setPictureUrl(data.getImageUrl());
				item.setTitle(data.getTitle());
				intent.putExtra("item", item);
				startActivity(intent);
			}
		});
		// Height is 180dp converted to pixels for the current screen density;
		// AbsListView.LayoutParams are used because the banner is added as a ListView header.
		int height = DensityUtil.dip2px(this, 180);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		banner.setLayoutParams(layoutParams);
	}
	
	public void executeBanner() {

		// Started with isCacheData false; the response is handled by
		// httpPostScrollApi.onRequestCompleted.
		httpPostScroll httpPostBanner = new httpPostScroll(
				this, false);
		httpPostBanner.excute();
		
	}

	class httpPostScroll extends
			AbsBaseRequestData<String> {

		public httpPostScroll(
				Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new httpPostScrollApi();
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

	class httpPostScrollApi implements
			HttpPostRequestInterface {

		@Override
		public String bulidUrl() {

			return "http://news.example/message_web/3/zixun/top.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "banner=" + responseData);
			Gson gson = new Gson();
			NewsScrollBean scrollBean = gson.fromJson(responseData,NewsScrollBean.class);
			List<NewsScrollBean.ScrollData> scrollDataLis = scrollBean.getReturnObj();
			// Clearing and refilling the existing list keeps the reference held by the banner
			// click handler valid.
			scrollDataList.clear();
			scrollDataList.addAll(scrollDataLis);
			if (isLoadScroll) {
				GalleryAdapter bannerAdapter = new GalleryAdapter(SearchDoctor_btnActivity.this, scrollDataList);
				banner.setAdapter(bannerAdapter);
				// Show a placeholder background when there are no banner items
				if(scrollDataList.size()==0){
					banner.setBackgroundResource(R.drawable.zixun_lunbo);
				}
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// The framework's error message is shown to the user unchanged.
			ToastUtils.showToast(SearchDoctor_btnActivity.this, requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(SearchDoctor_btnActivity.this));
			return map;
		}
	}

	/**
	 * Headers appear in the order added: banner first, then the shortcut panel. They are added in
	 * onCreate, before onResume first calls setAdapter, which older Android versions require.
	 */
	public void addBanner() {
		lv.addHeaderView(banner);
		title_two = LayoutInflater.from(SearchDoctor_btnActivity.this)
				.inflate(R.layout.head_two, null);
		lv.addHeaderView(title_two);

		// All shortcut views are looked up inside title_two rather than the activity layout,
		// because they belong to the inflated header.
		RelativeLayout expertLayout =  (RelativeLayout) title_two.findViewById(R.id.expertlayout);
		expertLayout.setOnClickListener(click);
		
		ll_ksdz = (LinearLayout) title_two.findViewById(R.id.ll_image1);
		ll_ksdz.setOnClickListener(click);
		
		ll_zjzx = (LinearLayout) title_two.findViewById(R.id.ll_image2);
		ll_zjzx.setOnClickListener(click);

		ll_sys = (LinearLayout) title_two.findViewById(R.id.ll_image3);
		ll_sys.setOnClickListener(click);
		
		ll_yytx=(LinearLayout) title_two.findViewById(R.id.ll_image4);
		ll_yytx.setOnClickListener(click);
		
		rl_four = (RelativeLayout) title_two.findViewById(R.id.rl_four);
		rl_four.setOnClickListener(click);
	}

	/**
	 * Called from every onResume, so the course list reloads each time the screen returns to the
	 * foreground.
	 */
	public void executeData() {
		HttpSearchData httpSearchData = new HttpSearchData(this, false);
		httpSearchData.excute();
	}  
	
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

			return "http://service.example//sec/getBestCourse.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Log.d("uuu", "!!!!!!"+responseData);
			try {
				// returnCode is read as a string and must equal "0"; any other code shows a
				// failure toast and leaves the empty adapter from onResume.
				JSONObject jsonObject = new JSONObject(responseData);
				String code = jsonObject.getString("returnCode");
				if (!"0".equals(code)) {
					Toast.makeText(SearchDoctor_btnActivity.this, "请求网络失败", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 表明成功.
					String arrayDate = jsonObject.getString("returnObj");
					// returnObj is passed on as raw text and parsed again as a JSON array in
					// parserJson.
					parserJson(arrayDate);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(SearchDoctor_btnActivity.this, "请求网络失败", Toast.LENGTH_SHORT)
						.show();
			}
		
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}

		@Override
		public Map<String, String> getPostParamMap() {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("token", AppConstants.getToken(SearchDoctor_btnActivity.this));
		
			return hashMap;
		}	
		
	}

	/**
	 * Each array element is parsed twice: the whole object into MyClassListBean with Gson, and its
	 * doctorUser field into ClassDoctorBean, which is then attached to the course bean. For
	 * example, an array of 3 objects yields 3 beans in array order. An element without doctorUser
	 * makes getString throw JSONException, which leaves this method before the adapter is
	 * replaced.
	 */
	public void parserJson(String arrayDate) throws JSONException {
		// 解析json
		Log.d("uuu","arrayDate!!!!!!"+ arrayDate);

		// The field is pointed at a new list each time rather than being cleared, so an earlier
		// adapter keeps its own list.
		list = new ArrayList<MyClassListBean>();
		Gson gson=new Gson();
		JSONArray array = new JSONArray(arrayDate);
		for (int i = 0; i < array.length(); i++) {
			String classStr = array.getString(i);
			MyClassListBean mClassBean=gson.fromJson(classStr, MyClassListBean.class);
			String doctorStr = array.getJSONObject(i).getString("doctorUser");
			ClassDoctorBean mClassDoctorBean=gson.fromJson(doctorStr, ClassDoctorBean.class);
			mClassBean.setcPatBean(mClassDoctorBean);
			list.add(mClassBean);
		}

		// A new adapter replaces the placeholder one set in onResume; the list's header views stay
		// in place.
		HomeMYClassAdapter myclassAdapter = new HomeMYClassAdapter(
				this, list);
		lv.setAdapter(myclassAdapter);
	}
	
	class HttpDoctorData extends AbsBaseRequestData<String> {
		public HttpDoctorData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		
		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDoctor();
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
	
	class HttpDoctor implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://service.example//sec/getdoctordetaildata.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson=new Gson();
			DoctorMess mess=gson.fromJson(responseData, DoctorMess.class);
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(SearchDoctor_btnActivity.this));
			map.put("doctorId", id);
			return map;
		}	
		
	}

}
