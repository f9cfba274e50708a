/*
 * Lists nearby pharmacies fetched from the server and opens a detail screen for the tapped one.
 * onCreate wires the ListView click handler, then starts HttpDrugShopData, which supplies
 * HttpDrugShop as the request. That object posts the token, and on a returnCode of "0" stores the
 * reply's pharmacyDataList in listPharm and shows it through a new NearbyDrugAdapter. A tap sends
 * that pharmacy's id as the "id" extra to NearbyDrugDetailActivity.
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
import com.yl.hzt.adapter.NearbyDrugAdapter;
import com.yl.hzt.bean.NearbyBuy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

//附近药店
public class NearbyDrugActivity extends AbsBaseActivity {
	private NearbyBuy nearbyBuy;
	private ListView lv;
	private NearbyDrugAdapter adapter;
	/**
	 * The same list the adapter is built on, so a row index picks the pharmacy shown in that row.
	 */
	private List<NearbyBuy.PharmacyDataList>listPharm;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.nearbaydrug);
		lv=(ListView) findViewById(R.id.nearbaydrug_lv);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("附近药店", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NearbyDrugActivity.this.finish();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent it_nearby=new Intent(NearbyDrugActivity.this, NearbyDrugDetailActivity.class);
				// position is the tapped row; only the id is passed, and the detail screen loads
				// the rest itself.
				it_nearby.putExtra("id", listPharm.get(position).id);
				startActivity(it_nearby);
			}
		});
		HttpDrugShopData http=new HttpDrugShopData(this, false);
		http.excute();
	}
	  /**
	   * Request wrapper built with isCacheData false; apart from getHttpRequestInterface its
	   * overrides return null or do nothing.
	   */
	  class HttpDrugShopData extends AbsBaseRequestData<String>{

		public HttpDrugShopData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDrugShop();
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
				AbsUIResquestHandler<String> absUIResquestHandler) {
			
		}

		@Override
		public String getDataFromCache() {
			return null;
		}
		  
	  }
	  class HttpDrugShop implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "http://api.example//pub/getpharmacydatalist.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson=new Gson();
			nearbyBuy=gson.fromJson(responseData, NearbyBuy.class);
			// listPharm is replaced with an empty list before the code check, so after a reply
			// other than "0" it is empty while the adapter already on screen is left in place.
			listPharm=new ArrayList<NearbyBuy.PharmacyDataList>();
			if (nearbyBuy.returnCode.equals("0")) {
				listPharm=nearbyBuy.pharmacyDataList;
				// Each successful reply gets a new adapter set on the ListView rather than a
				// refresh of the previous one.
				adapter=new NearbyDrugAdapter(NearbyDrugActivity.this, listPharm);
				lv.setAdapter(adapter);
			}
		}
		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map=new HashMap<String, String>();
			// The session token is the only POST parameter.
			map.put("token", AppConstants.getToken(NearbyDrugActivity.this));
			return map;
		}
		  
	  }
}
