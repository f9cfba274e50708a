/*
 * Shows the user's saved addresses and hands one back to the caller. onCreate starts
 * HttpAddressData. Its HttpAddress posts the token, parses returnObj into addressList with Gson,
 * and shows either the list or the empty image. Tapping an item or the back title finishes with
 * RESULT_OK and an Address in the "address" extra. "新增" opens AddressEditActivity, and a RESULT_OK
 * from it triggers a fresh load.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.AddressAdapter;
import com.yl.hzt.bean.Address;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.exception.LogUtil;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * 地址管理
 *
 */
public class AddressManagerActivity extends AbsBaseActivity {

	/**
	 * A child returning RESULT_OK under either request code triggers executData to reload the
	 * list.
	 */
	public static final int REQUESTCODE_ADDRESS = 100;
	public static final int REQUESTCODE_ADDRESS_EDIT = 1001;

	ImageView iv_address;
	ListView lv_address;

	/**
	 * Null until the first successful load, then replaced wholesale on each load. Its indexes
	 * match the ListView positions because the adapter is built from this same list.
	 */
	private List<Address> addressList;

	AddressAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_address);
		setNavigationBarRightText("新增", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressManagerActivity.this, AddressEditActivity.class);
				startActivityForResult(intent, REQUESTCODE_ADDRESS);
			}
		});

		executData();

		setNavigationBarLeftText("返回");
		setNavigationBarBackText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("地址管理", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Return the first non-"0" (default) address, or the last one if none is marked
				Address address = null;
				// Example: isDefault values "0", "1", "0" stop at index 1. Values "0", "0" leave
				// the last address. A null or empty list leaves address null, and that null is
				// still returned with RESULT_OK.
				if (addressList != null) {
					for(int i = 0; i < addressList.size(); i++){
						address = addressList.get(i);
						if(!address.isDefault.equals("0")){
							break;
						}
					}
				}

				Intent data = new Intent();
				data.putExtra("address", address);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the add and edit children cause a full reload, which replaces addressList and the
		// adapter.
		if (requestCode == REQUESTCODE_ADDRESS && resultCode == RESULT_OK) {
			executData();
		}
		if (requestCode == REQUESTCODE_ADDRESS_EDIT && resultCode == RESULT_OK) {
			executData();
		}
	}

	public void executData(){
		HttpAddressData http = new HttpAddressData(AddressManagerActivity.this, false);
		http.excute();
	}

	private void initView() {
		iv_address = (ImageView) findViewById(R.id.lv_empty);
		lv_address = (ListView) findViewById(R.id.lv_address);

		lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes addressList directly because the adapter was built from
				// that list.
				Address address = addressList.get(position);
				Intent data = new Intent();
				data.putExtra("address", address);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
	
	class HttpAddress implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "https://hzt.example//sec/receiveAddresses.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {

			try {
				JSONObject jsonObject_data = new JSONObject(responseData);
				String code = jsonObject_data.getString("returnCode");
				if (code.equals("0")) {
					Gson gson = new Gson();
					// returnObj is read as a string and parsed as a JSON array of Address objects.
					addressList = gson.fromJson(jsonObject_data.getString("returnObj"), new TypeToken<List<Address>>() {}.getType());
					// An empty array hides the list and shows the empty image. A non-empty one
					// shows the list with a new AddressAdapter.
					if(addressList.size() > 0 ){
						lv_address.setVisibility(View.VISIBLE);
						iv_address.setVisibility(View.GONE);
						mAdapter = new AddressAdapter(AddressManagerActivity.this, addressList);
						lv_address.setAdapter(mAdapter);
					}else {
						lv_address.setVisibility(View.GONE);
						iv_address.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				LogUtil.e(AddressManagerActivity.this, e.getMessage());
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<String, String>();
			// The request carries only the user's token; the server decides which addresses to
			// return.
			params.put("token", AppConstants.getToken(AddressManagerActivity.this));

			return params;
		}

	}

	/**
	 * Request wrapper built with caching off. getHttpRequestInterface supplies HttpAddress, and
	 * the cache and parse overrides return null.
	 */
	class HttpAddressData extends AbsBaseRequestData<String> {

		public HttpAddressData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpAddress();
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
		public void requestDataFromNet(Map<String, String> params, AbsUIResquestHandler<String> mDataRequestHandler) {

		}

		@Override
		public String getDataFromCache() {
			return null;
		}

	}

}
