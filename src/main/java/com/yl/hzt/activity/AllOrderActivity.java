/*
 * Shows the patient's orders in a pull-to-refresh list that loads more pages as the user scrolls.
 * Requests and replies share the page field: refresh and onResume reset it to 0, load-more raises
 * it, and getPostParamMap sends it with pagesize 10. A reply for page 0 replaces mList and a later
 * page is appended to it. Load-more stays enabled only while full pages arrive, and a failed
 * load-more lowers page again so the same page is requested next time.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.AllOrderAdapter;
import com.yl.hzt.bean.AllOrder;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * 全部订单界面
 */
public class AllOrderActivity extends AbsBaseActivity {

	private XListView lv;
	private AllOrderAdapter adapter;
	private AllOrder allOrder;
	private List<AllOrder.PtoOrderInfo> listPto;
	private int page = 0;
	private int pagesize = 10;
	private List<AllOrder.PtoOrderInfo> mList = new ArrayList<AllOrder.PtoOrderInfo>();
	private LinearLayout ll_empty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.allorder);
		initView();

		setNavigationBarLeftImageBack(R.drawable.back_jiantou); // 设置标题栏左侧返回按钮
		setNavigationBarLeftTextBack("全部订单", new View.OnClickListener() { // 设置假标题

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// 全部订单列表
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are taken as one above their mList index. Status "9" only shows a
				// cancelled toast, status "101" is ignored, and any other status opens the order
				// detail screen with the order's id and status.
				final String status = mList.get(position - 1).orderStatus;
				if (status.equals("9")) {
					ToastUtils.showToast(AllOrderActivity.this, "该订单已经取消");
				} else {
					if (status.equals("101")) {
						return;
					}
					Intent it_item = new Intent(AllOrderActivity.this,
							OrderDetailActivity.class);
					it_item.putExtra("orderId", mList.get(position - 1).orderId);
					it_item.putExtra("status", mList.get(position - 1).orderStatus);
					startActivity(it_item);
				}
			}
		});

		lv.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				executeData();
			}

			@Override
			public void onLoadMore() {
				page++;
				executeData();
			}
		});
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(true);
		executeData();
		// onRequestCompleted later replaces this adapter with one built over mList whenever mList
		// holds no more than the latest page.
		adapter = new AllOrderAdapter(this, listPto);
		lv.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets paging and reloads the first page whenever the screen comes back, for example
		// after returning from an order's detail screen.
		page = 0;
		executeData();
	}

	public void initView() {
		lv = (XListView) findViewById(R.id.allorder_lv);
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
	}

	public void executeData() {
		HttpPostData httpData = new HttpPostData(this, false);
		httpData.excute();
	}

	class HttpPost implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://hzt.example//pto/patientOrders.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {

			// Stops whichever indicator the request started: load-more for page > 0, refresh for
			// page 0.
			if (lv != null && page > 0) {
				lv.stopLoadMore();
			} else if (page == 0) {
				lv.stopRefresh();
			}

			Gson gson = new Gson();
			allOrder = gson.fromJson(responseData, AllOrder.class);
			listPto = new ArrayList<AllOrder.PtoOrderInfo>();
			if (allOrder.returnCode.equals("0")) {
				listPto = allOrder.returnObj;
				// Page 0 replaces the whole list. Load-more is enabled only when the page came
				// back full: 10 items enable it, 7 disable it.
				if (listPto != null && page == 0) {
					mList.clear();
					mList.addAll(listPto);
					lv.setPullLoadEnable(listPto.size() >= pagesize);
				}

				if (listPto != null && page > 0) {
					mList.addAll(listPto);
					if (listPto.size() < pagesize) {
						lv.setPullLoadEnable(false);
						Toast.makeText(AllOrderActivity.this, "没有更多数据了",
								Toast.LENGTH_SHORT).show();
					}
				}
				// After a later page is appended, mList is larger than that page and the existing
				// adapter is notified; 10 old items plus 10 new give 20 > 10. Otherwise, as for
				// page 0, a new adapter is built over mList.
				if (listPto != null && mList.size() > listPto.size()) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new AllOrderAdapter(AllOrderActivity.this, mList);
					lv.setAdapter(adapter);
				}

				// Whether the list or the empty panel shows is decided by the size of the latest
				// page.
				if (listPto != null && listPto.size() == 0) {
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
				// Lowering page means the next load-more asks for the same page again.
				page--;
			} else {
				lv.stopRefresh();
			}
			ToastUtils.showToast(AllOrderActivity.this, "网络请求失败");
		}

		@Override
		public Map<String, String> getPostParamMap() {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", AppConstants.getToken(AllOrderActivity.this));
			params.put("page", page + "");
			params.put("pagesize", pagesize + "");
			return params;
		}
	}

	/**
	 * Request wrapper that supplies HttpPost as its request interface. Its cache-related overrides
	 * return null and it is built with isCacheData false.
	 */
	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPost();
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

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		protected String getCacheFileName() {
			return null;
		}
	}

}
