/*
 * Shows a paged, pull-to-refresh list of drugs loaded by POST requests, and opens a detail screen
 * for a tapped drug. onCreate wires the list listeners, starts the first request and binds an
 * adapter over mList. Refresh resets pageIndex to 0 and load-more increments it; both then call
 * executDrugListData, whose HttpDrugList reads pageIndex when it builds the request parameters. On
 * success, page 0 replaces mList and later pages append to it. On failure, pageIndex is rolled
 * back so the next load-more asks for the same page again.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.DrugListAdapter;
import com.yl.hzt.bean.DrugList;
import com.yl.hzt.widgets.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class DrugListActivity extends AbsBaseActivity {

	private XListView lv;
	private DrugListAdapter adapter;
	private List<DrugList.Drug> mList = new ArrayList<DrugList.Drug>();
	private DrugList.Drug drug;
	private EditText et_drug;
	private String doctorId;
	/**
	 * Zero-based page number sent as "page"; it is shared by the listeners and the request
	 * callbacks, so it must be set before a request is started.
	 */
	int pageIndex = 0;
	/**
	 * Used both as the requested page size and as the threshold for detecting the last page.
	 */
	int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.druglist);
		initView();
		doctorId = getIntent().getStringExtra("doctorId");
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("药品列表", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setNavigationBarRightText("我的购物车", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it_car = new Intent(DrugListActivity.this,
						MyCarActivity.class);
				startActivity(it_car);
			}

		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// positions are offset by one for the list header
				String otcType = mList.get(position - 1).otcType;
				// Null otcType and the codes "1", "3" and "5" open ChuFangDrugActivity, while "2"
				// and "4" open OtcDrugActivity; any other code does nothing. For example, "3"
				// matches the first test, so it always opens ChuFangDrugActivity.
				if (otcType == null) {
					Intent it_cf = new Intent(DrugListActivity.this,
							ChuFangDrugActivity.class);
					it_cf.putExtra("goodsId", mList.get(position - 1).goodsId);
					it_cf.putExtra("propertyId",
							mList.get(position - 1).propertyId);
					it_cf.putExtra("doctorId", doctorId);
					startActivity(it_cf);
				} else if (otcType.equals("1") || otcType.equals("3")
						|| otcType.equals("5")) {
					Intent it_cf = new Intent(DrugListActivity.this,
							ChuFangDrugActivity.class);
					it_cf.putExtra("goodsId", mList.get(position - 1).goodsId);
					it_cf.putExtra("propertyId",
							mList.get(position - 1).propertyId);
					it_cf.putExtra("doctorId", doctorId);
					startActivity(it_cf);
				} else if (otcType.equals("2") || otcType.equals("4")
						|| otcType.equals("3") || otcType.equals("5")) {
					Intent it_otc = new Intent(DrugListActivity.this,
							OtcDrugActivity.class);
					it_otc.putExtra("goodsId", mList.get(position - 1).goodsId);
					it_otc.putExtra("propertyId",
							mList.get(position - 1).propertyId);
					it_otc.putExtra("doctorId", doctorId);
					startActivity(it_otc);
				}

			}
		});
		lv.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				pageIndex = 0;
				// Re-enables load-more, which an earlier short page may have turned off.
				lv.setPullLoadEnable(true);

				executDrugListData();
			}

			@Override
			public void onLoadMore() {

				pageIndex++;
				executDrugListData();

			}
		});
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(true);
		executDrugListData();
		// The adapter wraps the same mList instance that the callbacks mutate, so
		// notifyDataSetChanged is enough to show appended items.
		adapter = new DrugListAdapter(DrugListActivity.this, mList);
		lv.setAdapter(adapter);
	}

	class HttpDrugList implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "https://api.example//store/medicines.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			// Stops whichever spinner matches the request kind, since pageIndex is above 0 only
			// for load-more requests.
			if (lv != null && pageIndex > 0) {
				lv.stopLoadMore();
			} else if (pageIndex == 0) {
				lv.stopRefresh();
			}
			Gson gson = new Gson();
			DrugList drug = gson.fromJson(responseData, DrugList.class);
			// Only returnCode "0" touches the list; any other code leaves mList and the view as
			// they were.
			if (drug.returnCode.equals("0")) {
				List<DrugList.Drug> listData = drug.returnObj;
				if (listData != null && pageIndex == 0) {
					mList.clear();
					mList.addAll(listData);
					// A short page turns off load-more until the next refresh turns it back on.
					if (listData.size() < pageSize) {
						lv.setPullLoadEnable(false);
					}
				}
				if (listData != null && pageIndex > 0) {
					mList.addAll(listData);
					if (listData.size() < pageSize) {
						lv.setPullLoadEnable(false);
						Toast.makeText(DrugListActivity.this, "没有更多数据了",
								Toast.LENGTH_SHORT).show();
					}
				}
				// The adapter is only notified when mList holds more than this page, which means a
				// later page was appended. For example, page 0 with 10 items gives 10 == 10, so a
				// new adapter is set, while page 1 with 4 items gives 14 > 4, so the adapter is
				// notified. A null page also takes the reset branch.
				if (listData != null && mList.size() > listData.size()) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new DrugListAdapter(DrugListActivity.this, mList);
					lv.setAdapter(adapter);
				}
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			if (pageIndex > 0) {
				lv.stopLoadMore();
				// Undoes the increment from onLoadMore: if a request for page 2 fails, pageIndex
				// returns to 1, and the next load-more asks for page 2 again.
				pageIndex--;
			} else {
				lv.stopRefresh();
			}
			Toast.makeText(DrugListActivity.this, requestErrorMsg,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(DrugListActivity.this));
			map.put("page", pageIndex + "");
			map.put("pagesize", pageSize + "");
			return map;
		}

	}

	/**
	 * Hooks the request into the framework's request runner; the endpoint, parameters and
	 * callbacks all come from the HttpDrugList returned below, and the constructor's isCacheData
	 * is false here.
	 */
	class HttpDrugListData extends AbsBaseRequestData<String> {

		public HttpDrugListData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDrugList();
		}

		@Override
		public void requestDataFromNet(Map<String, String> paramMap,
				AbsUIResquestHandler<String> requestHandler) {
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

	public void executDrugListData() {
		HttpDrugListData http = new HttpDrugListData(DrugListActivity.this,
				false);
		http.excute();
	}

	public void initView() {
		lv = (XListView) findViewById(R.id.druglist_lv);
		et_drug = (EditText) findViewById(R.id.et_search);
		// TYPE_NULL keeps the soft keyboard from opening, so the field acts only as a tap target
		// that opens the search screen.
		et_drug.setInputType(InputType.TYPE_NULL);
		et_drug.setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.et_search:

				Intent it_search = new Intent(DrugListActivity.this,
						SearchDrugActivity.class);
				startActivity(it_search);
				break;

			default:
				break;
			}
		}
	};
}
