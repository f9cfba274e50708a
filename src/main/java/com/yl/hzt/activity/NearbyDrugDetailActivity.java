/*
 * Shows one pharmacy's name, address and map image, first from intent extras and then from the
 * server's detail data. onCreate fills the name from "name" and the address from "col", and loads
 * "drugstoreUrl" into the map view through the framework ImageLoader when that URL is non-empty.
 * It then reads "id" and starts HttpShopData, whose HttpShop posts that id as "PharmacyId". On a
 * returnCode of "0" the name and address are overwritten with pharmacyName and detailAddress from
 * the reply.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.hzt.R;
import com.yl.hzt.bean.NearBuyDetail;
import com.yl.hzt.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.http.imageload.ImageLoader;

public class NearbyDrugDetailActivity extends AbsBaseActivity {
	private String str_name;
	private String id;
	private TextView name;
	private NearBuyDetail nearBuyDetail;
	private NearBuyDetail.Pharmacy pharmacy;
	private String str_address;
	private TextView address;
	private String str_image;
	private ImageView image_map;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.nearbaydrug_detail);
		str_name=getIntent().getStringExtra("name");
		name=(TextView) findViewById(R.id.fj_name);
		name.setText(str_name);
		str_address=getIntent().getStringExtra("col");
		address=(TextView) findViewById(R.id.address);
		address.setText(str_address);
		image_map=(ImageView) findViewById(R.id.map);
		str_image=getIntent().getStringExtra("drugstoreUrl");
		// The image is requested only when a URL was given; otherwise the map view keeps what the
		// layout defines.
		if (!StringUtils.isEmptyOrNull(str_image)) {
			ImageLoader imageLoader = ImageLoader
					.getInstance(NearbyDrugDetailActivity.this);
			imageLoader.addTask(str_image, image_map);
			imageLoader.doTask();
		}
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("附近药店", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NearbyDrugDetailActivity.this.finish();
			}
		});
		// id must be set before the request starts, because getPostParamMap reads it to build the
		// POST body.
		id=getIntent().getStringExtra("id");
		new HttpShopData(this, false).excute();
	}
	 /**
	  * Request wrapper built with isCacheData false; only getHttpRequestInterface does work,
	  * supplying HttpShop.
	  */
	 class HttpShopData extends AbsBaseRequestData<String>{

		public HttpShopData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpShop();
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
	 class HttpShop implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "http://api.example//pub/getpharmacydetaildata.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson=new Gson();
			nearBuyDetail=gson.fromJson(responseData, NearBuyDetail.class);
			// On any other code, or when the request fails, the name and address from the intent
			// stay on screen.
			if (nearBuyDetail.returnCode.equals("0")) {
				pharmacy=nearBuyDetail.pharmacy;
				name.setText(pharmacy.pharmacyName);
				address.setText(pharmacy.detailAddress);
			}
			
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map=new HashMap<String, String>();
			// PharmacyId is the only parameter here; unlike the list screen, no token is sent.
			map.put("PharmacyId", id);
			return map;
		}
		 
	 }
}
