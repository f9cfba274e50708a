/*
 * Shows the patient's orders as a paged, pull-to-refresh list. Every page request is a new
 * HttpOrderData whose HttpOrder posts the token, the current page and pagesize, so whatever page
 * holds when the request is built decides which page comes back. On returnCode "0", page 0
 * replaces the accumulated mList and later pages append to it. A batch shorter than pagesize turns
 * off load-more. Failures roll page back so that the next load-more asks for the same page again.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.AllOrder_btwocAdapter;
import com.yl.hzt.bean.AllOrder_btwoc;
import com.yl.hzt.widgets.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class AllOrder_btwocActivity extends AbsBaseActivity {
	private AllOrder_btwocAdapter adapter;
	private XListView lv;
	/**
	 * page is zero-based; pagesize is both the requested batch size and the threshold for "no more
	 * data".
	 */
	private int page = 0;
	private int pagesize = 10;
	/**
	 * mList builds up across pages and is the same list object handed to the adapter, so
	 * notifyDataSetChanged shows items added to it.
	 */
	private List<AllOrder_btwoc.ReturnObj> mList = new ArrayList<AllOrder_btwoc.ReturnObj>();
	private LinearLayout ll_empty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.allorder_btwoc);
		lv=(XListView) this.findViewById(R.id.allorder_btwoc_lv);
		ll_empty=(LinearLayout) this.findViewById(R.id.ll_empty);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("全部订单", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		/*
		 *listView的加载更多 
		 */
		lv.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Refresh resets to page 0; that response clears mList before refilling it.
				page = 0;
				HttpOrderData api=new HttpOrderData(AllOrder_btwocActivity.this, false);
				api.excute();
			}
			
			@Override
			public void onLoadMore() {
				// page is incremented before the request is built, so getPostParamMap sends the
				// new value.
				page++ ;
				HttpOrderData api=new HttpOrderData(AllOrder_btwocActivity.this, false);
				api.excute();
			}
		});
		
		lv.setPullRefreshEnable(true);
		//让pullLoadEnable可用
		lv.setPullLoadEnable(true);

		// The first load runs with page 0, so it takes the replace-and-refresh path.
		HttpOrderData api=new HttpOrderData(AllOrder_btwocActivity.this, false);
		api.excute();
	}

	private AllOrder_btwoc allOrder_btwoc;
	private List<AllOrder_btwoc.ReturnObj> listReturnObjs;

	
	class HttpOrderData extends AbsBaseRequestData<String> {

		public HttpOrderData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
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
		public void requestDataFromNet(Map<String, String> params,
				AbsUIResquestHandler<String> handler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpOrder();
		}
	}
	
	class HttpOrder implements HttpPostRequestInterface{
		
		@Override
		public String bulidUrl() {
			return "http://shop.example/pweb/pto/patientB2COrders.json";
		}

		@Override
		public void onRequestCompleted(String jsonContent) {
			// Ends whichever indicator matches the request: load-more for page > 0, refresh for
			// page 0.
			if (lv != null && page > 0) {
				lv.stopLoadMore();
			} else if (page == 0) {
				lv.stopRefresh();
			}
			Gson gson=new Gson();
			allOrder_btwoc = gson.fromJson(jsonContent, AllOrder_btwoc.class);
			listReturnObjs = new ArrayList<AllOrder_btwoc.ReturnObj>();
			// Responses with any other returnCode leave the list, the adapter and the empty view
			// unchanged.
			if (allOrder_btwoc.returnCode.equals("0")) {
				listReturnObjs = allOrder_btwoc.returnObj;
				if (listReturnObjs != null && page == 0) {
					mList.clear();
					mList.addAll(listReturnObjs);
					// For example, a first page of 7 items (7 < 10) disables load-more straight
					// away.
					if (listReturnObjs.size() < pagesize) {
						lv.setPullLoadEnable(false);
					}
				}

				if (listReturnObjs != null && page > 0) {
					// 將新加載進來的數據加入集合中
					mList.addAll(listReturnObjs);
					// 如果加載进来的数据不满10条，让加载更多不可用
					if (listReturnObjs.size() < pagesize) {
						lv.setPullLoadEnable(false);
						// Duration 0 equals Toast.LENGTH_SHORT.
						Toast.makeText(AllOrder_btwocActivity.this, "没有更多数据了", 0).show();
					}
				}

				// A new adapter is created when mList holds no more than this batch. For example,
				// first page 10 items: 10 > 10 is false, so a new adapter is made. Page 1 then
				// adds 4: 14 > 4, so the existing adapter is notified. A null batch also takes the
				// else branch.
				if (listReturnObjs != null && mList.size() > listReturnObjs.size()) {
					adapter.notifyDataSetChanged();// 有数据，通知更新界面
				} else {
					adapter = new AllOrder_btwocAdapter(AllOrder_btwocActivity.this, mList);
					lv.setAdapter(adapter);
				}
				// A zero-length batch hides the list and shows the empty view, whichever page it
				// came from.
				if (listReturnObjs != null && listReturnObjs.size() == 0) {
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
			if (page > 0) {
				lv.stopLoadMore();
				// Rolling back keeps page on the last page that loaded. For example, page 2 fails
				// and page returns to 1, so the next onLoadMore requests page 2 again.
				page--;
			} else {
				lv.stopRefresh();
			}
			Toast.makeText(AllOrder_btwocActivity.this, "网络请求失败", 0).show();
			
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map=new HashMap<String, String>();
			map.put("token", AppConstants.getToken(AllOrder_btwocActivity.this));
			// page and pagesize are read when the map is built and sent as decimal strings.
			map.put("page", page+"");
			map.put("pagesize", pagesize+"");
			return map;
		}

	}

}
