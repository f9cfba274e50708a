/*
 * Shows a drug search screen: tapping the search icon POSTs the typed keyword, and the returned
 * drug list is shown in a ListView or replaced by a no-result image. HttpDrugListData hands the
 * request framework an HttpDrugList, whose bulidUrl, getPostParamMap and onRequestCompleted supply
 * the endpoint, the form fields and the response handling. listData is shared between that
 * response handler, which replaces it, and the item click listener, which reads it by position.
 * Tapping a row opens a detail screen chosen by the drug's otcType.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.DrugListAdapter;
import com.yl.hzt.bean.DrugList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class SearchDrugActivity extends AbsBaseActivity {

	private ListView lv;
	private EditText et_search;
	private ImageView image_search;
	private DrugListAdapter adapter;
	/**
	 * Holds the list from the last successful response, the same list handed to the adapter, so a
	 * clicked position indexes the row the user sees.
	 */
	private List<DrugList.Drug> listData;
	ImageView iv_no_result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.searchdrug);

		initView();
		
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("搜索药品", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A null otcType or "1", "3" or "5" opens ChuFangDrugActivity; "2" or "4" opens
				// OtcDrugActivity; any other value starts nothing. Both screens get the row's
				// goodsId and propertyId.
				String otcType = listData.get(position).otcType;
				if (otcType == null) {
					Intent it_cf = new Intent(SearchDrugActivity.this,
							ChuFangDrugActivity.class);
					it_cf.putExtra("goodsId",
							listData.get(position).goodsId);
					it_cf.putExtra("propertyId",
							listData.get(position).propertyId);
					startActivity(it_cf);
				}else if (otcType.equals("1")||otcType.equals("3")||otcType.equals("5")) {// 是处方药
					Intent it_cf = new Intent(SearchDrugActivity.this,
							ChuFangDrugActivity.class);
					it_cf.putExtra("goodsId",
							listData.get(position).goodsId);
					it_cf.putExtra("propertyId",
							listData.get(position).propertyId);
					startActivity(it_cf);
				} else if (otcType.equals("2")||otcType.equals("4")||otcType.equals("3")||otcType.equals("5")) {// OTC药品
					Intent it_otc = new Intent(SearchDrugActivity.this,
							OtcDrugActivity.class);
					it_otc.putExtra("goodsId",
							listData.get(position).goodsId);
					it_otc.putExtra("propertyId",
							listData.get(position).propertyId);
					startActivity(it_otc);
				}

			}
		});
	}

	/**
	 * Each tap builds a new request with caching off; the keyword is not read here but when
	 * getPostParamMap runs.
	 */
	public void executeData() {
		HttpDrugListData http = new HttpDrugListData(SearchDrugActivity.this,
				false);
		http.excute();
	}

	class HttpDrugListData extends AbsBaseRequestData<String> {

		public HttpDrugListData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDrugList();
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
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> handler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

	class HttpDrugList implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://shop.example//store/medicines.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
			// Gson maps the JSON body onto DrugList; a returnCode of "0" means the search
			// succeeded and returnObj holds the rows.
			DrugList drug = gson.fromJson(responseData, DrugList.class);
			if (drug.returnCode.equals("0")) {
				listData = drug.returnObj;
				// An empty result hides the list and shows the no-result image, so the two views
				// are always switched together.
				if (listData.size() > 0) {
					iv_no_result.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
					adapter = new DrugListAdapter(SearchDrugActivity.this,
							listData);
					lv.setAdapter(adapter);
				} else {
					iv_no_result.setVisibility(View.VISIBLE);
					lv.setVisibility(View.GONE);
				}
			} else {
				// Duration 0 is Toast.LENGTH_SHORT; on a non-zero code the list and image keep
				// whatever state the previous search left.
				Toast.makeText(SearchDrugActivity.this, "未找到您搜的要品", 0).show();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(SearchDrugActivity.this));
			// The keyword is the EditText content when the parameters are built; empty text is
			// sent as an empty string.
			map.put("keyWords", et_search.getText().toString());
			return map;
		}

	}

	public void initView() {
		et_search = (EditText) findViewById(R.id.et_search);
		image_search = (ImageView) findViewById(R.id.iv_search);
		// Only the search icon starts a search; there is no search on text change or keyboard
		// action.
		image_search.setOnClickListener(click);
		lv = (ListView) findViewById(R.id.searchdrug_lv);
		iv_no_result = (ImageView) findViewById(R.id.iv_no_result);

	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_search:
				executeData();
				break;

			default:
				break;
			}
		}
	};
}
