/*
 * Lets the user drill down from provinces to cities to regions, each level fetched over HTTP in an
 * AsyncTaskBgTool and shown in one ListView through a single LocationAdapter. doAsBgTask runs on
 * the worker thread and returns a pair of request tag and parsed list; doAfterBgTask, on the UI
 * thread, uses the tag to swap the adapter data and set currentTag, which onItemClick and
 * onKeyDown read to know which level is showing. Choices go back as extras on the launching Intent
 * through setResult, and picking a region finishes the activity.
 */
package com.yl.hzt.cityplace;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yl.hzt.R;
import com.yl.hzt.bean.CityEntity;
import com.yl.hzt.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.HttpRequest;

public class CityChooseActivity extends Activity implements AdapterView.OnItemClickListener,
		AsyncTaskCallBack {
	private ListView showList;
	/**
	 * Last loaded list for each level; onItemClick indexes them by row position, which matches
	 * because the adapter was given the same list.
	 */
	private List<CityEntity> mProvinceList, mCityList, mRegionList;
	private LocationAdapter locationAdapter;
	/**
	 * Set in doAfterBgTask on the UI thread, together with the list it shows, and read in
	 * onItemClick and onKeyDown.
	 */
	private String currentTag = "";
	/**
	 * Request tags, passed as the first execute argument and echoed back in the result pair to
	 * route doAfterBgTask.
	 */
	private String getProvinceTag = "get_province_tag";
	private String getCityTag = "get_city_tag";
	private String getRegionTag = "get_region_tag";
	private Resources r;
	/**
	 * Selections accumulate from province to city to region, and back navigation checks them to
	 * decide what to reload.
	 */
	String selectProvince = null;
	String selectProvinceId = null;
	String selectCity = null;
	String selectCityId = null;
	String selectRegion = null;
	String selectRegionId = null;
	String mInProvince = "北京,上海,天津,重庆,台湾,香港,澳门,国外";
	/**
	 * The launching Intent, reused as the result Intent so the extras go back to the caller.
	 */
	Intent it;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_choose_city_place, null);
		setContentView(view);
		initView();
		// Assigned after initView starts the province load; it is read only in onItemClick, which
		// cannot fire before doAfterBgTask attaches the listener.
		it = getIntent();
	}

	/**
	 * 初始化界面组件
	 */
	private void initView() {
		r = getResources();
		showList = (ListView) findViewById(R.id.showList);
		new AsyncTaskBgTool(this, this, "正在加载数据", true, true)
				.execute(getProvinceTag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (getProvinceTag.equals(currentTag)) {
			selectProvince = mProvinceList.get(position).getName();
			selectProvinceId = mProvinceList.get(position).getId();
			// Province name and id are kept before requesting its cities, since the later result
			// extras and back navigation both need them.
			new AsyncTaskBgTool(this, this, "", true, true).execute(getCityTag,
					locationAdapter.getItem(position).getId());
		} else if (getCityTag.equals(currentTag)) {
			new AsyncTaskBgTool(this, this, "", true, true).execute(
					getRegionTag, locationAdapter.getItem(position).getId());
			// Sets a result already at the city level without finishing, e.g. province A and city
			// B give address "A市B区" with no region_id; if the region request returns an empty
			// list, currentTag stays on cities and this result stands until a later pick replaces
			// it.
			selectCityId = mCityList.get(position).getId();
			selectCity = mCityList.get(position).getName();
			String mySelect = selectProvince + "市" + selectCity + "区";
			it.putExtra("address", mySelect);
			it.putExtra("province_id", selectProvinceId);
			it.putExtra("city_id", selectCityId);
			setResult(RESULT_OK, it);
			mInProvince.contains(selectProvince);
		} else {
			selectRegion = mRegionList.get(position).getName();
			selectRegionId = mRegionList.get(position).getId();
			// Builds the full address, e.g. A, B and C give "A省B市C", then adds region_id and
			// returns it.
			String mySelect = selectProvince + "省" + selectCity + "市"
					+ selectRegion;
			it.putExtra("address", mySelect);
			it.putExtra("province_id", selectProvinceId);
			it.putExtra("city_id", selectCityId);
			it.putExtra("region_id", selectRegionId);
			setResult(RESULT_OK, it);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back from regions reloads the chosen province's cities; back from cities reloads
			// provinces only once some city has been picked, otherwise the key falls through to
			// the default handling.
			if (currentTag == getRegionTag && selectProvince != null) {
				new AsyncTaskBgTool(this, this, "", true, true).execute(
						getCityTag, selectProvinceId);
				return true;
			} else if (currentTag == getCityTag && selectCity != null) {
				new AsyncTaskBgTool(this, this, "正在加载数据据", true, true).execute(
						getProvinceTag);
				return true;
			}
		}
		// The key event is passed on only when no reload was started.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void doBeforeBgTask() {
	}

	@Override
	public Object doAsBgTask(String... param) {
		// param[0] is the tag; city and region requests carry the parent id in param[1].
		String tag = param[0];
		if (getProvinceTag.equals(tag)) {
			return new Object[] { tag, getProvince() };
		} else if (getCityTag.equals(tag)) {
			return new Object[] { tag, getCity(param[1]) };
		} else if (getRegionTag.equals(tag)) {
			return new Object[] { tag, getRegion(param[1]) };
		}
		// An unknown tag yields null, which doAfterBgTask ignores because it is not an Object[].
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doAfterBgTask(Object result) {
		if (!(result instanceof Object[])) {
			return;
		}
		String tag = (String) ((Object[]) result)[0];
		result = ((Object[]) result)[1];
		if (getProvinceTag.equals(tag)) {
			if (result != null && result instanceof List) {
				List<CityEntity> resultList = (List<CityEntity>) result;
				currentTag = tag;
				mProvinceList = resultList;
				// Only the province level creates the adapter and listener; the city and region
				// levels swap data into it, so provinces must load first.
				locationAdapter = new LocationAdapter(resultList, this);
				showList.setAdapter(locationAdapter);
				showList.setOnItemClickListener(this);
			} else {
				ToastUtils.showToast(this, "获取省份失败!");
			}
		} else if (getCityTag.equals(tag)) {
			if (result != null && result instanceof List) {
				List<CityEntity> resultList = (List<CityEntity>) result;
				currentTag = tag;
				mCityList = resultList;
				locationAdapter.setDataList(resultList);
				locationAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToast(this, "获取城市失败!");
			}
		} else if (getRegionTag.equals(tag)) {
			if (result != null && result instanceof List) {
				List<CityEntity> resultList = (List<CityEntity>) result;
				// An empty region list leaves the city list and currentTag unchanged.
				if (resultList.size() != 0) {
					currentTag = tag;
					mRegionList = resultList;
					locationAdapter.setDataList(resultList);
					locationAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtils.showToast(this, "获取地区失败!");
			}
		}
	}

	private List<CityEntity> getProvince() {
		List<CityEntity> resultList = new ArrayList<CityEntity>();
		String strUrl = "http://api.example//pub/districts.json";
		HttpRequest request = new HttpRequest(this);
		Map<String, String> params = new HashMap<String, String>();
		// Posts an empty parameter map and turns returnObj into id/name entities; a returnCode
		// other than "0" or a JSONException gives an empty list, not null.
		String result = request.postRequest(strUrl, params);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			if (jsonObject.getString("returnCode").equals("0")) {
				JSONArray array = jsonObject.getJSONArray("returnObj");
				for (int i = 0; i < array.length(); i++) {
					CityEntity cityEntity = new CityEntity();
					JSONObject entityObject = array.getJSONObject(i);
					cityEntity.setId(entityObject.getString("id"));
					cityEntity.setName(entityObject.getString("name"));
					resultList.add(cityEntity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Same request and parsing as getProvince, sending the province id as districtId.
	 */
	private List<CityEntity> getCity(String provinceId) {
		List<CityEntity> resultList = new ArrayList<CityEntity>();
		String strUrl = "http://api.example//pub/cities.json";
		HttpRequest request = new HttpRequest(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("districtId", provinceId);
		String result = request.postRequest(strUrl, params);

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			if (jsonObject.getString("returnCode").equals("0")) {
				JSONArray array = jsonObject.getJSONArray("returnObj");
				for (int i = 0; i < array.length(); i++) {
					CityEntity cityEntity = new CityEntity();
					JSONObject entityObject = array.getJSONObject(i);
					cityEntity.setId(entityObject.getString("id"));
					cityEntity.setName(entityObject.getString("name"));
					resultList.add(cityEntity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Same again, sending the city id as cityId.
	 */
	private List<CityEntity> getRegion(String cityId) {
		List<CityEntity> resultList = new ArrayList<CityEntity>();
		String strUrl = "http://api.example//pub/counties.json";
		HttpRequest request = new HttpRequest(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityId", cityId);
		String result = request.postRequest(strUrl, params);

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			if (jsonObject.getString("returnCode").equals("0")) {
				JSONArray array = jsonObject.getJSONArray("returnObj");
				for (int i = 0; i < array.length(); i++) {
					CityEntity cityEntity = new CityEntity();
					JSONObject entityObject = array.getJSONObject(i);
					cityEntity.setId(entityObject.getString("id"));
					cityEntity.setName(entityObject.getString("name"));
					resultList.add(cityEntity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultList;
	}
}
