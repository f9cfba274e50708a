/*
 * Shows a list of hospitals fetched from the server and hands the chosen one back to the caller.
 * onCreate starts a RequestHospitalsPost, whose getHttpRequestInterface returns a
 * RequestHospitalsPostAPI. That object builds the POST parameters from the saved token and region
 * string, and passes the reply text to parseJson. parseJson fills hospitalDataList and binds it
 * through HospitalAdapter. A row tap reads the same list by position, puts the hospital's name and
 * id into the result Intent and finishes.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.app.AppApplication;
import com.yl.hzt.bean.Hospital;
import com.yl.hzt.bean.Hospital.HospitalItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * 医院页面
 * 
 */
public class HospitalsActivity extends AbsBaseActivity {

	/**
	 * Result code passed to setResult when a hospital is picked, so the calling screen must
	 * compare against this value rather than RESULT_OK.
	 */
	protected static final int RESPONSECODE_HOSPITAL = 14;
	private ListView showList;
	/**
	 * Set only by parseJson after a successful reply; it is the same list the adapter shows, so a
	 * row position indexes straight into it.
	 */
	private List<HospitalItem> hospitalDataList;
	private DepartmentsActivity.DepartmentsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.activity_choose_city_place);
		new RequestHospitalsPost(HospitalsActivity.this, false).excute();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("医院", new OnClickListener() {
			@Override
			public void onClick(View v) {
				HospitalsActivity.this.finish();
			}
		});
		
		initView();
	}
	
	private void initView() {
		showList = (ListView) findViewById(R.id.showList);
		showList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows exist only after parseJson has set an adapter, so hospitalDataList is
				// already filled when this runs. The id becomes a String by appending an empty
				// string, so the caller reads both extras with getStringExtra.
				Intent intent = new Intent();
				//把返回数据存入Intent
				intent.putExtra("hospitalName_back", hospitalDataList.get(position).getName());
				intent.putExtra("hospital", hospitalDataList.get(position).getId()+"");
				//设置返回数据
				setResult(RESPONSECODE_HOSPITAL, intent);
				finish();
			}
		});
	}
	
	/**
	 * Only supplies RequestHospitalsPostAPI; the JSON and cache hooks below return null or do
	 * nothing, and the reply is handled in the API object's onRequestCompleted.
	 */
	class RequestHospitalsPost extends
			AbsBaseRequestData<String> {

		public RequestHospitalsPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new RequestHospitalsPostAPI();
		}

		@Override
		protected String resolveJsonToObject(String p) {
			return null;
		}

		@Override
		public void requestDataFromNet(
				Map<String, String> parameters,
				AbsUIResquestHandler<String> handler) {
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
	
	class RequestHospitalsPostAPI implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "https://hzt.59yi.com//pub/gethospitaldatalist.json";
		}

		@Override
		public void onRequestCompleted(String paramPT) {
			// The raw reply text goes to parseJson, which decides between success and failure by
			// its returnCode.
			parseJson(paramPT);
		}

		@Override
		public void onRequestFailured(String paramString) {
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(getApplicationContext()));
			//按 省-市-县 的地区ID筛选
			if (!TextUtils.isEmpty(AppApplication.districtId_cityId_countryId)) {
				String[] split = AppApplication.districtId_cityId_countryId.split("-");
				if(!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])){
					map.put("districtId", split[0]);
					map.put("cityId", split[1]);
					map.put("countyId", split.length > 2 ? split[2] : "");
				}
			}
			return map;
		}
		
	}
	
	public void parseJson(String json){
		Gson gson = new Gson();
		Hospital hospital = gson.fromJson(json, Hospital.class);
		// A returnCode of "0" means success. Any other code leaves the list as it was and shows a
		// network-failure toast.
		if ("0".equals(hospital.getReturnCode())) {
			hospitalDataList = hospital.getHospitalDataList();
			HospitalAdapter departAdapter = new HospitalAdapter(HospitalsActivity.this, hospitalDataList);
			showList.setAdapter(departAdapter);
		}else {
			Toast.makeText(HospitalsActivity.this, "网络访问失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Draws each hospital as a single text row, reusing the ViewHolder from
	 * AreaPerInfoActivity_01. buildItemViewHolder fills its textView field, and bindDataToView
	 * sets that field to the hospital name.
	 */
	public class HospitalAdapter extends
	AbsListAdapter<HospitalItem, AreaPerInfoActivity_01.ViewHolder> {

		public HospitalAdapter(Context mcontext, List<HospitalItem> list) {
			super(mcontext, list);
		}

		@Override
		protected int getItemViewLayout() {
			return R.layout.activity_choose_city_place_item;
		}

		@Override
		protected AreaPerInfoActivity_01.ViewHolder buildItemViewHolder(View convertView) {
			AreaPerInfoActivity_01.ViewHolder holder = new AreaPerInfoActivity_01.ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.textView);// 医院名称
			return holder;
		}

		@Override
		protected void bindDataToView(HospitalItem object,
				AreaPerInfoActivity_01.ViewHolder holder) {
			holder.textView.setText(object.getName());// 医院名称
		}
	}

}
