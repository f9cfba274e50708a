/*
 * Lists health articles in a paged pull-to-refresh XListView topped by an image carousel, and
 * keeps a local database copy of both. onCreate first fills mList from the database, then
 * HttpPostData and HttpPost ask the server for changes. onRequestCompleted merges those changes
 * into the table through DBDao_yst and re-reads the current page from the database, so the list
 * shows stored rows rather than the raw reply. The fields pageIndex, page, timer and lastId carry
 * paging state between the refresh and load-more listeners and getPostParamMap. Banners come from
 * httpPostScroll when online and from DBDao_banner otherwise.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.GalleryAdapter;
import com.yl.hzt.adapter.HealthAdapter;
import com.yl.hzt.bean.Health;
import com.yl.hzt.bean.YST_Banner;
import com.yl.hzt.db.DBDao_banner;
import com.yl.hzt.db.DBDao_yst;
import com.yl.hzt.net.NetState;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.BannerGalleryView;
import com.yl.hzt.widgets.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.exception.LogUtil;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.android.DensityUtil;

public class HealthActivity extends AbsBaseActivity {
	private XListView lv;
	private Health health;
	private HealthAdapter adapter;
	private BannerGalleryView banner;
	private DBDao_yst dao;
	private DBDao_banner banner_dao;
	private List<Health.HealthContent> listHealth;
	/**
	 * Holds the timer of the first stored row and is sent to the server as createTime; it stays
	 * empty until a database read or a reply supplies one.
	 */
	private String timer="";
	private int countDB=0;
	/**
	 * Set only when the rows just read from the database form the final partial page, and sent to
	 * the server as lastId.
	 */
	private String lastId="";
	/**
	 * countDB % pageSize, e.g. 12 stored rows with pageSize 5 give 2; it stays 0 until the first
	 * load-more.
	 */
	private int lastPageSize=0;
	/**
	 * Row offset pageIndex*pageSize used for database reads, while the server receives pageIndex
	 * itself.
	 */
	private int page=0;
	int pageIndex=0,pageSize=5;
	private List<Health.HealthContent> mList=new ArrayList<Health.HealthContent>();
	private List<YST_Banner.BannerContent> listBanner=new ArrayList<YST_Banner.BannerContent>();
	public String[] imageUrlId;
	/**
	 * Stays true until the first load-more; while true, each reply rebuilds the adapter instead of
	 * preserving the scroll position.
	 */
	private boolean flag=true;
	private boolean isNet;
	// 双击退出
	private long exitTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.health);
		isNet=NetState.isNetState(this);
		setNavigationBarTitleText("养生堂");
		dao=new DBDao_yst(this);
        banner_dao = new DBDao_banner(this);
		// initView must run before the lines below, since it assigns lv and banner, which the
		// listeners and the header insertion use.
		initView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent it_mess=new Intent(HealthActivity.this,HealthMessActivity.class);
				// List positions include header rows, and the code assumes two of them precede the
				// data, so position 2 maps to mList index 0.
				it_mess.putExtra("title", mList.get(arg2-2).zstitle);
				it_mess.putExtra("title2", mList.get(arg2-2).zstitle2);
				it_mess.putExtra("photoUrl", mList.get(arg2-2).pictureUrl);
				it_mess.putExtra("id", mList.get(arg2-2).id);
				it_mess.putExtra("flag", mList.get(arg2-2).flag);
				startActivity(it_mess);
			}
		});
		// Shows cached articles at once, reading offset 0 and up to pageSize (5) rows before any
		// network reply arrives.
		listHealth=dao.select_yst(pageIndex*pageSize, pageSize);
		countDB=dao.select_count();
		if(listHealth!=null&&listHealth.size()>0){
			timer=listHealth.get(0).timer;
			mList.addAll(listHealth);
		}
		//网络数据
		executeData();
		// Offline, the stored banners are shown; if none are stored, the network request is still
		// attempted.
		if(isNet){
			//轮播图数据网络
			executeBanner();
		}else{
			listBanner = banner_dao.select_banner();
			if (listBanner != null && listBanner.size() > 0) {
				GalleryAdapter adapter = new GalleryAdapter(
						HealthActivity.this, listBanner);
				banner.setAdapter(adapter);
			} else {
				executeBanner();
			}
		}
		//刷新监听
		lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				lv.stopRefresh();
				//添加前先清空，下拉刷新展示最新数据
				mList.clear();
				// Refresh goes back to the first page, and because page becomes 0, the reply
				// handler replaces mList rather than appending to it.
				pageIndex=0;
				page=pageIndex*pageSize;
				if(pageIndex*pageSize<=countDB){
					List<Health.HealthContent> dbList=dao.select_yst(page, pageSize);
					if(dbList!=null&&dbList.size()>0){
						timer=dbList.get(0).timer;
						// With page 0, this holds only when every stored row fits in one partial
						// page, e.g. countDB 3 after a load-more set lastPageSize to 3.
						if(countDB==page+lastPageSize){
							lastId=dbList.get(dbList.size()-1).id;
						}
					}
					mList.addAll(dbList);
					adapter.notifyDataSetChanged();
					executeData();
				}else{
					executeData();
				}
				lv.stopRefresh();
				lv.setPullLoadEnable(true);
				lv.setStackFromBottom(false);
			}
			@Override
			public void onLoadMore() {
				lv.setPullLoadEnable(true);
				pageIndex++;
				// Recomputed from countDB, which is read only once in onCreate, so rows inserted
				// by later replies do not change it.
				lastPageSize=countDB%pageSize;
				page=pageIndex*pageSize;
				// Beyond the stored rows, the database read is skipped, and timer and lastId keep
				// their previous values for the request.
				if(pageIndex*pageSize<=countDB){
					listHealth=dao.select_yst(page, pageSize);
					if(listHealth!=null&&listHealth.size()>0){
						timer=listHealth.get(0).timer;
						// Example: countDB 12 and lastPageSize 2; offset 10 gives 10+2=12 and sets
						// lastId, while offsets 0 and 5 do not.
						if(countDB==page+lastPageSize){
							lastId=listHealth.get(listHealth.size()-1).id;
						}
					}
				}
				flag=false;//不是第一次加载
				executeData();
				// Each load-more also refetches the carousel.
				executeBanner();
				// 数据显示结束~
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The footer spinner stops after a fixed 2000 ms, regardless of when the
						// reply arrives.
						lv.stopLoadMore();
					}
				}, 2000);
			}
		});
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(true);
		lv.addHeaderView(banner);
		// Created after executeData has been called; replies handled while flag is true replace
		// this adapter anyway.
		adapter = new HealthAdapter(HealthActivity.this, mList);
		lv.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause, so analytics sees when the screen is
		// visible.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 双击退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A second back press within 2000 ms finishes the activity and ends the process with
			// System.exit(0). Otherwise the press only shows a hint and restarts the 2000 ms
			// window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
			}
			// Returning true consumes the back press, so the default finish does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/********************************HttpPostData********************************/
	public void executeData(){
		// A new request object is built for every call; both booleans are false (no cache data,
		// progressBar false).
		HttpPostData http=new HttpPostData(this,false,false);
		http.excute();
	}
	class HttpPostData extends AbsBaseRequestData<String>{

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		
		public HttpPostData(Context mcontext, boolean isCacheData,boolean progressBar) {
			super(mcontext, isCacheData, progressBar);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPost();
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
				Map<String, String> params,
				AbsUIResquestHandler<String> responseHandler) {
		}

		@Override
		public String getDataFromCache() {
			return null;
		}
		
	}
	class HttpPost implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pub/zsInformationList.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			// The condition reduces to page == 0, so the refresh indicator is stopped only for
			// first-page replies.
			if((lv==null||page<=0)&&page==0){
				lv.stopRefresh();
			}
			Gson gson = new Gson();
			health = gson.fromJson(responseData, Health.class);
			List<Health.HealthContent> lists = new ArrayList<Health.HealthContent>();
			// A reply with any other returnCode leaves both the table and the list untouched.
			if (health.returnCode.equals("0")) {
				lists = health.returnObj;
				if (lists != null && lists.size() > 0) {
					String _timer = lists.get(0).timer;
					// Merges each item by id: stored rows with a non-empty deleteTime are deleted,
					// other stored rows are updated, and unseen ids are inserted whatever their
					// deleteTime.
					for (Health.HealthContent obj : lists) {
						Health.HealthContent dbObj = dao.select_ystByKey(obj.id);
						if (dbObj != null) {
							if(!StringUtils.isEmptyOrNull(obj.deleteTime)){
								dao.delete_yst(obj.id);
							}else{
								dao.update_yst(obj);
							}
						} else{
							dao.insert_yst(obj);
						}
					}
					// 更新timer
					String nameValues = "timer=" + DatabaseUtils.sqlEscapeString(String.valueOf(_timer));
					// sqlEscapeString quotes the first item's timer and doubles inner quotes (a'b
					// becomes 'a''b'); a null timer is written as the text null. The fragment is
					// applied with a null condition.
					dao.updateByCondition(nameValues, null);
				}
				//从本地去数据
				listHealth = dao.select_yst(page, pageSize);
				if(listHealth!=null&&page==0){
					mList.clear();
					mList.addAll(listHealth);
					// A short first page, e.g. 3 rows with pageSize 5, means nothing more is
					// stored, so load-more is disabled.
					if (listHealth.size()<pageSize) {
						//下拉分页记载时设置不可用
						lv.setPullLoadEnable(false);
					}
				} 
				// Later pages are appended; an empty read disables load-more and shows a toast.
				if(page>0){
					if (listHealth.size()==0) {
						lv.setPullLoadEnable(false);
						Toast.makeText(HealthActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
					}
					mList.addAll(listHealth);
				}
				// Before the first load-more, the adapter is rebuilt. After it, the list scrolls
				// to header count + mList.size − new rows − 1; e.g. 2 headers, 10 items and 5 new
				// rows give position 6, the last previously shown item.
				if(flag){
					adapter = new HealthAdapter(HealthActivity.this, mList);
					lv.setAdapter(adapter);
				}else{
					// 显示最后的显示点
					lv.setSelection(lv.getHeaderViewsCount() + mList.size() - listHealth.size() - 1);
					// 让adapter刷新数据
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(HealthActivity.this, requestErrorMsg);
			lv.stopRefresh();
			// On failure, the current page comes from the database: page 0 replaces mList, later
			// pages append, and an empty read changes nothing.
			List<Health.HealthContent> dbList = dao.select_yst(page, pageSize);
			if (dbList != null && dbList.size() > 0) {
				if (page == 0) {
					mList.clear();
				}
				mList.addAll(dbList);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map=new HashMap<String, String>();
			map.put("token", AppConstants.getToken(HealthActivity.this));
			// The server receives the page number, not the row offset used for database reads.
			map.put("page", pageIndex+"");
			map.put("pageSize", pageSize+"");
			map.put("lastId", lastId);
			map.put("createTime", timer);
			return map;
		}
	}

	/******************************轮播图******************************/
	public void executeBanner(){
		httpPostScroll scroll=new httpPostScroll(this,false);
		scroll.excute();
	}
	class httpPostScroll extends AbsBaseRequestData<String>{

		public httpPostScroll(Context mcontext, boolean isCacheData) {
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
				Map<String, String> params,
				AbsUIResquestHandler<String> responseHandler) {
		}

		@Override
		public String getDataFromCache() {
			return null;
		}
		
	}
	class httpPostScrollApi implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pub/zsInformationCarouselList.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				Gson gson = new Gson();
				YST_Banner rm = gson.fromJson(responseData, YST_Banner.class);
				// Any exception here, including a Gson parse failure or a null returnCode, is
				// caught and logged, and the previous carousel stays in place.
				if (rm.returnCode.equals("0")) {
					listBanner = rm.returnObj;
					// Storing the list lets the offline branch in onCreate show these banners
					// later.
					banner_dao.insert_banner(listBanner);
					// This local GalleryAdapter is separate from the adapter field that backs the
					// article list.
					GalleryAdapter adapter = new GalleryAdapter(HealthActivity.this, listBanner);
					banner.setAdapter(adapter);
					banner.startAutoScroll(4000);
				}
			} catch (Exception e) {
				LogUtil.e(HealthActivity.this, e.getMessage());
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(HealthActivity.this, requestErrorMsg);
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map=new HashMap<String, String>();
			map.put("token", AppConstants.getToken(HealthActivity.this));
			return map;
		}
		
	}
	public void initView() {
		//添加轮播
		banner = new BannerGalleryView(this);
		banner.OnBannerItemClickListener(new BannerGalleryView.OnBannerItemClickListener() {
			@Override
			public void onBannerItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent it=new Intent(HealthActivity.this, HealthMessActivity.class);
				// Carousel positions index listBanner directly, with no header offset, unlike the
				// article list.
				it.putExtra("id", listBanner.get(arg2).id);
				it.putExtra("title", listBanner.get(arg2).title);
				it.putExtra("photoUrl", listBanner.get(arg2).imageUrl);
				startActivity(it);
			}
		});
		//添加病设置轮播图宽高
		int height=DensityUtil.dip2px(this, 180);
		AbsListView.LayoutParams layoutparams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
		banner.setLayoutParams(layoutparams);
		// 获取共用布局
		lv = (XListView) findViewById(R.id.health_lv);
	}

}
