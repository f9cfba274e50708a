/*
 * Lets the user create a new delivery address or edit one passed in through intent extras, then
 * posts it to the server. onCreate runs loadIntent, then initView, then initData. That order
 * matters because initData needs both the defaulted fields and the bound views. Tapping the region
 * label opens CityChooseActivity, and its result replaces the three region ids. Tapping save runs
 * checkInputValid and then starts httpPost, whose httpPostApi chooses the add or update URL from
 * isEdit and reads the current view text and region ids as POST parameters. A returnCode of "0"
 * sets RESULT_OK and closes the screen.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.cityplace.CityChooseActivity;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.exception.LogUtil;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * 地址新增和编辑
 *
 */
public class AddressEditActivity extends AbsBaseActivity {

	/**
	 * Prefill value from the intent, defaulted to "" in loadIntent. It is used only by initData;
	 * the POST reads the EditText instead.
	 */
	private String receiver;

	private String telephone;

	private String detailAddress;

	EditText et_person;

	EditText et_phone;


	TextView area_big;


	EditText et_area_detail;

	/**
	 * Region names are used only to build the prefilled area label; the ids below are what the
	 * POST sends.
	 */
	private String district;
	private String city;
	private String county;
	/**
	 * Becomes "" in add mode after loadIntent and is sent only when isEdit is true.
	 */
	public String receiveAddressId;

	/**
	 * Region ids sent in the POST. They start as intent extras, which loadIntent does not default,
	 * and are overwritten by a successful city picker result. districtId holds the picker's
	 * province_id.
	 */
	public String districtId;
	public String cityId;
	public String countyId;

	/**
	 * Request code matched in onActivityResult to recognise the city picker's result.
	 */
	protected int REQUESTCODE_ADDRESS = 1000;
	/**
	 * True only when the launching intent carried receiveAddressId. It selects the update URL and
	 * adds the id parameter.
	 */
	Boolean isEdit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRdContentView(R.layout.activity_address_edit);
		setNavigationBarRightText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent unless every field passes validation; checkInputValid shows the
				// toast for the failing field.
				if (checkInputValid()) {
					httpPost post = new httpPost(AddressEditActivity.this, false);
					post.excute();
				}
			}
		});
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("编辑收货地址", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// loadIntent must run before initData, and initView must bind the views before initData
		// writes into them.
		loadIntent();
		initView();
		initData();
	}

	/**
	 * Checks the fields in a fixed order and toasts only the first failure. For example, an empty
	 * receiver together with a malformed phone shows only the receiver message. The result is true
	 * only when every check passes. The area check reads the label text, which comes either from
	 * the prefill or from the picker.
	 */
	public boolean checkInputValid() {
		boolean check = false;
		if (StringUtils.isBlankOrNull(et_person.getText().toString())) {
			ToastUtils.showToast(this, "收货人不能为空");
		} else if (StringUtils.isBlankOrNull(et_phone.getText().toString())) {
			ToastUtils.showToast(this, "手机号码不能为空");
		} else if (!StringUtils.isMobileNO(et_phone.getText().toString())) {
			ToastUtils.showToast(this, "手机号码格式不正确");
		} else if (StringUtils.isBlankOrNull(area_big.getText().toString())) {
			ToastUtils.showToast(this, "所属地区不能为空");
		}
		else if (StringUtils.isBlankOrNull(et_area_detail.getText().toString())) {
			ToastUtils.showToast(this, "详细地址不能为空");
		} else {
			check = true;
		}
		return check;
	}

	private void initView() {
		et_person = (EditText) findViewById(R.id.et_people);
		et_phone = (EditText) findViewById(R.id.et_phone);
		area_big = (TextView) findViewById(R.id.area_big);
		area_big.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it_area = new Intent(AddressEditActivity.this, CityChooseActivity.class);
				startActivityForResult(it_area, REQUESTCODE_ADDRESS);
			}
		});
		et_area_detail = (EditText) findViewById(R.id.et_area_detail);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK answer to the picker is handled; a cancelled picker leaves the ids and
		// label unchanged.
		if (requestCode == REQUESTCODE_ADDRESS && resultCode == RESULT_OK) {
			Intent it_city = data;
			String address = it_city.getStringExtra("address");
			String province_id = it_city.getStringExtra("province_id");
			String city_id = it_city.getStringExtra("city_id");
			String region_id = it_city.getStringExtra("region_id");
			// A missing region id is sent as "0". For example, a picker result carrying only
			// province and city gives countyId "0" while cityId and districtId take the returned
			// values.
			if (region_id == null) {
				region_id = "0";
			}
			countyId = region_id;
			cityId = city_id;
			districtId = province_id;
			area_big.setText(address);

		}
	}
	public void initData() {
		et_person.setText(receiver);
		et_phone.setText(telephone);
		// Joins the three names with no separator, for example "A" + "B" + "" gives "AB". In add
		// mode all three are "", so the label starts empty and fails validation until a region is
		// picked.
		area_big.setText(district + city + county);
		et_area_detail.setText(detailAddress);
	}

	private void loadIntent() {
		receiveAddressId = getIntent().getStringExtra("receiveAddressId");
		receiver = getIntent().getStringExtra("name");
		telephone = getIntent().getStringExtra("phone");
		district = getIntent().getStringExtra("district");
		districtId = getIntent().getStringExtra("districtId");
		city = getIntent().getStringExtra("city");
		cityId = getIntent().getStringExtra("cityId");
		county = getIntent().getStringExtra("county");
		countyId = getIntent().getStringExtra("countyId");
		detailAddress = getIntent().getStringExtra("detailAddress");

		// Edit mode has to be decided before the next line replaces a null id with "", after which
		// the id is never null.
		if(receiveAddressId != null){
			isEdit = true;
		}

		receiveAddressId = (receiveAddressId == null ? "" : receiveAddressId);
		receiver = (receiver == null ? "" : receiver);
		telephone = (telephone == null ? "" : telephone);
		district = (district == null ? "" : district);
		city = (city == null ? "" : city);
		county = (county == null ? "" : county);
		detailAddress = (detailAddress == null ? "" : detailAddress);
	}

	/**
	 * Request wrapper built with caching off. getHttpRequestInterface supplies httpPostApi, which
	 * holds the URL, parameters and callbacks. The cache and parse overrides return null.
	 */
	class httpPost extends AbsBaseRequestData<String> {

		public httpPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new httpPostApi();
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

	class httpPostApi implements HttpPostRequestInterface {


		@Override
		public String bulidUrl() {
			String url;
			// Edit mode posts to the update endpoint, otherwise to the add endpoint; the
			// parameters differ only by receiveAddressId.
			if(isEdit){
				url = "https://hzt.example//sec/updateReceiveAddress.json";
			}else {
				url = "https://hzt.example//sec/addReceiveAddress.json";
			}
			return url;
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject_data = new JSONObject(responseData);
				String code = jsonObject_data.getString("returnCode");
				// Only returnCode "0" closes the screen. Any other code leaves it open with no
				// message, and a malformed response is only logged. The RESULT_OK set here is what
				// makes AddressManagerActivity reload its list.
				if(code.equals("0")){
					ToastUtils.showToast(AddressEditActivity.this, "保存成功!");
					setResult(RESULT_OK);
					finish();
				}
			} catch (JSONException e) {
				LogUtil.e(AddressEditActivity.this, e.getMessage());
			}

		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			ToastUtils.showToast(AddressEditActivity.this, "保存出错!");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<String, String>();

			// The name, phone and detail address are read from the views at send time, so the
			// latest typed values are posted. The region ids come from the fields set by
			// loadIntent or the picker, and the token comes from AppConstants.
			if(isEdit){
				params.put("receiveAddressId", receiveAddressId);
			}
			params.put("receiver", et_person.getText().toString());
			params.put("telephone", et_phone.getText().toString());
			params.put("districtId", districtId);
			params.put("cityId", cityId);
			params.put("countyId", countyId);
			params.put("detailAddress", et_area_detail.getText().toString());
			params.put("token", AppConstants.getToken(AddressEditActivity.this));

			return params;
		}

	}

}
