/*
 * Second step of the region picker, listing the cities of the province chosen in the first step.
 * onCreate reads the fromPerson flag, province name and province id from the intent and installs
 * the click handler. It then posts the province id to the cities endpoint; the response is parsed
 * into returnObj and a new adapter is attached. Picking a city records "provinceId-cityId" in
 * AppApplication.districtId_cityId. The "province-city" label then goes to VIPCenterActivity when
 * fromPerson is set, or to AreaPerInfoActivity_03 together with both ids, and this screen finishes
 * either way.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.app.AppApplication;
import com.yl.hzt.bean.City;
import com.yl.hzt.bean.City.CityItem;
import com.yl.hzt.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class AreaPerInfoActivity_02 extends AbsBaseActivity {
    private ListView showList;
    private String proName;
    /**
     * Id of the province picked in the previous step; sent as districtId in the city request and
     * forwarded to the county screen.
     */
    private String province_id;
    /**
     * Set only when a row is clicked; read afterwards by the intents and by the upload parameters.
     */
    private String city_id;
    private List<CityItem> returnObj = new ArrayList<City.CityItem>();
    private boolean fromPerson;
    private SharedPreferencesUtil build;
    protected static final int RESPONSECODE_AREA = 0x10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setRdContentView(R.layout.activity_choose_city_place);
	build = SharedPreferencesUtil.Build(this);
	setNavigationBarLeftImageBack(R.drawable.back_jiantou);
	setNavigationBarLeftTextBack("地区", new OnClickListener() {
	    public void onClick(View v) {
		finish();
	    }
	});
	fromPerson = getIntent().getBooleanExtra("fromPerson", false);
	proName = getIntent().getStringExtra("proName");
	province_id = getIntent().getStringExtra("province_id");
	initView();
	// The handler is installed before any data arrives. It reads returnObj at click time, so it
	// sees whatever list parseJson stored last.
	initData();
	RequestCityPost requestCityPost = new RequestCityPost(
		AreaPerInfoActivity_02.this, false);
	requestCityPost.excute();

    }

    private void initView() {
	showList = (ListView) findViewById(R.id.showList);
    }

    private void initData() {
	showList.setOnItemClickListener(new OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		// Name and id come from the same returnObj the current adapter wraps; position 0 is the
		// first city in the response.
		String cityName = returnObj.get(position).getName();
		city_id = returnObj.get(position).getId();
		// Stored as province id, hyphen, city id; for example province "11" and city "1101" give
		// "11-1101".
		AppApplication.districtId_cityId = province_id + "-" + city_id;
		if (fromPerson) {
		    Intent intent = new Intent(AreaPerInfoActivity_02.this,
			    VIPCenterActivity.class);
		    // The label joins the names the same way, so province "A" and city "B" give "A-B".
		    intent.putExtra("area_back", proName + "-" + cityName);
		    startActivity(intent);
		} else {
		    Intent intent = new Intent(AreaPerInfoActivity_02.this,
			    AreaPerInfoActivity_03.class);
		    intent.putExtra("area_back", proName + "-" + cityName);
		    // Only this branch forwards the ids, because the county screen needs city_id for its
		    // request and both ids to build its combined id.
		    intent.putExtra("city_id", city_id);
		    intent.putExtra("province_id", province_id);
		    startActivity(intent);
		}
		// Finishing in both branches takes this screen off the back stack once a city is chosen.
		finish();
	    }
	});
    }

    public class RequestCityPost extends AbsBaseRequestData<String> {

	public RequestCityPost(Context mcontext, boolean isCacheData) {
	    super(mcontext, isCacheData);
	}

	@Override
	public HttpRequestInterface getHttpRequestInterface() {
	    return new RequestCityPostAPI();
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
	public void requestDataFromNet(Map<String, String> paramterTable,
		AbsUIResquestHandler<String> resquestHandler) {

	}

	@Override
	public String getDataFromCache() {
	    return null;
	}
    }

    public class RequestCityPostAPI implements HttpPostRequestInterface {
	public String bulidUrl() {
	    return "http://service.example//pub/cities.json";
	}

	/**
	 * Parsing also attaches the adapter, so the list appears only for a response that parses with
	 * return code "0".
	 */
	public void onRequestCompleted(String responseData) {
	    parseJson(responseData);
	}

	@Override
	public void onRequestFailured(String requestErrorMsg) {

	}

	@Override
	public Map<String, String> getPostParamMap() {
	    Map<String, String> hashMap = new HashMap<String, String>();
	    // The key is districtId, and the value is the province id taken from the intent.
	    hashMap.put("districtId", province_id);
	    return hashMap;
	}
    }

    /**
     * Unlike the district screen, this screen saves no JSON to shared preferences. On success, a
     * new AreaAdapter over the parsed list replaces the adapter previously set.
     */
    private void parseJson(String responseData) {
	Gson gson = new Gson();
	City citys = gson.fromJson(responseData, City.class);
	if (citys != null && citys.getReturnCode().equals("0")) {
	    returnObj = citys.getReturnObj();
	    AreaAdapter areaAdapter = new AreaAdapter(
		    AreaPerInfoActivity_02.this, returnObj);
	    showList.setAdapter(areaAdapter);
	}
    }

    public class AreaAdapter extends
	    AbsListAdapter<CityItem, AreaPerInfoActivity_02.ViewHolder> {
	public AreaAdapter(Context mcontext, List<CityItem> list) {
	    super(mcontext, list);
	}

	@Override
	protected int getItemViewLayout() {
	    return R.layout.activity_choose_city_place_item;
	}

	@Override
	protected ViewHolder buildItemViewHolder(View convertView) {
	    ViewHolder viewHolder = new ViewHolder();
	    viewHolder.textView = (TextView) convertView
		    .findViewById(R.id.textView);
	    return viewHolder;
	}

	@Override
	protected void bindDataToView(CityItem object, ViewHolder holder) {
	    holder.textView.setText(object.getName());
	}
    }

    static class ViewHolder {
	public TextView textView;
    }

    /**
     * Request wrapper that posts the chosen province and city ids with the user's token to the
     * personal data endpoint.
     */
    class UploadAreasChoose extends AbsBaseRequestData<String> {
	public UploadAreasChoose(Context mcontext, boolean isCacheData) {
	    super(mcontext, isCacheData);
	}

	@Override
	public HttpRequestInterface getHttpRequestInterface() {
	    return new UploadAreasChooseAPI();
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
	public void requestDataFromNet(Map<String, String> paramterTable,
		AbsUIResquestHandler<String> resquestHandler) {

	}

	@Override
	public String getDataFromCache() {
	    return null;
	}
    }

    class UploadAreasChooseAPI implements HttpPostRequestInterface {
	public String bulidUrl() {
	    return "http://service.example//sec/updatepersonaldata.json";
	}

	/**
	 * The body is parsed with org.json. getString throws JSONException when returnCode is missing;
	 * that exception is caught and its stack trace printed.
	 */
	public void onRequestCompleted(String responseData) {
	    try {
		JSONObject jsonObject = new JSONObject(responseData);
		String returnCode = jsonObject.getString("returnCode");
		if ("0".equals(returnCode)) {

		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}

	@Override
	public void onRequestFailured(String requestErrorMsg) {

	}

	@Override
	public Map<String, String> getPostParamMap() {
	    Map<String, String> hashMap = new HashMap<String, String>();
	    // city_id stays null until a row has been clicked, so these parameters only hold a full
	    // selection after a click.
	    hashMap.put("districtId", province_id);
	    hashMap.put("cityId", city_id);
	    hashMap.put("token", AppConstants.getToken(AreaPerInfoActivity_02.this));
	    return hashMap;
	}
    }

}
