/*
 * Third step of the region picker, listing the counties of the chosen city and recording the final
 * choice. onCreate reads fromPerson, finds the list view and runs initData, which reads the city
 * and province ids from the intent and installs the click handler. It then posts the city id to
 * the counties endpoint, and the response is parsed with the City bean into returnObj and shown
 * through a new adapter. Picking a county stores "provinceId-cityId-countyId" in AppApplication
 * and sends the extended label to VIPCenterActivity, or with the combined id to SearchActivity.
 * The screen then finishes and posts the three ids with the user's token to the personal data
 * endpoint.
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
import com.yl.hzt.bean.Areas;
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

public class AreaPerInfoActivity_03 extends AbsBaseActivity {
    private ListView showList;
    private List<Areas.Province.City.Region> region;
    private String country_id;
    private String city_id;
    /**
     * Holds the parsed county rows, modelled with the same CityItem bean used for cities; each
     * entry gives a name and an id.
     */
    private List<CityItem> returnObj = new ArrayList<City.CityItem>();
    private SharedPreferencesUtil build;
    private String province_id;
    private boolean fromPerson;
    private AppApplication appApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setRdContentView(R.layout.activity_choose_city_place);
	build = SharedPreferencesUtil.Build(this);
	setNavigationBarTitleText("地区");
	setNavigationBarLeftTextBack("地区", new OnClickListener() {
	    public void onClick(View v) {
		finish();
	    }
	});
	fromPerson = getIntent().getBooleanExtra("fromPerson", false);

	appApplication = new AppApplication();
	initView();
	initData();
	RequestRegionPost requestRegionPost = new RequestRegionPost(
		AreaPerInfoActivity_03.this, false);
	requestRegionPost.excute();

    }

    /**
     * Same parsing as the city screen: the county response is read into the City bean, so it must
     * share its returnCode and returnObj shape. The adapter is replaced only on code "0".
     */
    private void parseJson(String responseData) {
	Gson gson = new Gson();
	City citys = gson.fromJson(responseData, City.class);
	if (citys != null && citys.getReturnCode().equals("0")) {
	    returnObj = citys.getReturnObj();
	    AreaAdapter areaAdapter = new AreaAdapter(
		    AreaPerInfoActivity_03.this, returnObj);
	    showList.setAdapter(areaAdapter);
	}
    }

    /**
     * city_id and province_id are read here, before any click can happen, because the click
     * handler and the upload parameters build their values from these fields.
     */
    private void initData() {

	region = (List<Areas.Province.City.Region>) getIntent().getSerializableExtra("region");

	city_id = getIntent().getStringExtra("city_id");
	province_id = getIntent().getStringExtra("province_id");
	getIntent().getStringExtra("proName+cityName");

	// An adapter over the still-empty list is set first so the view has one before the response
	// arrives; parseJson later swaps in a new adapter.
	AreaAdapter adapter = new AreaAdapter(this, returnObj);
	showList.setAdapter(adapter);

	showList.setOnItemClickListener(new OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		String countryName = returnObj.get(position).getName();
		country_id = returnObj.get(position).getId();
		// Three ids are joined by hyphens; for example province "11", city "1101" and county
		// "110102" give "11-1101-110102".
		AppApplication.districtId_cityId_countryId = province_id + "-"
			+ city_id + "-" + country_id;
		if (fromPerson) {
		    Intent intent = new Intent(AreaPerInfoActivity_03.this,
			    VIPCenterActivity.class);
		    // Appends the county name to the label received from the city screen, so "A-B" plus
		    // county "C" gives "A-B-C".
		    intent.putExtra("area_back", getIntent().getStringExtra("area_back")
			    + "-" + countryName);
		    startActivity(intent);
		} else {
		    Intent intent = new Intent(AreaPerInfoActivity_03.this,
			    SearchActivity.class);
		    intent.putExtra("area_back", getIntent().getStringExtra("area_back")
			    + "-" + countryName);
		    // SearchActivity receives the same three-part id, under the key districtId_cityId.
		    intent.putExtra("districtId_cityId", province_id + "-"
			    + city_id + "-" + country_id);
		    startActivity(intent);
		}

		// The upload is created after finish is called. Its parameters come from this activity's
		// fields, which already hold all three ids at this point.
		finish();
		UploadAreasChoose uploadAreasChoose = new UploadAreasChoose(
			AreaPerInfoActivity_03.this, false);
		uploadAreasChoose.excute();
	    }
	});

    }

    private void initView() {
	showList = (ListView) findViewById(R.id.showList);

    }

    static class ViewHolder {
	public TextView textView;
    }

    public class AreaAdapter extends
	    AbsListAdapter<CityItem, AreaPerInfoActivity_03.ViewHolder> {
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

    /**
     * Request wrapper for the county list; its API object supplies the URL, the cityId parameter
     * and the completion callback.
     */
    public class RequestRegionPost extends AbsBaseRequestData<String> {

	public RequestRegionPost(Context mcontext, boolean isCacheData) {
	    super(mcontext, isCacheData);
	}

	@Override
	public HttpRequestInterface getHttpRequestInterface() {
	    return new RequestRegionPostAPI();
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

    public class RequestRegionPostAPI implements HttpPostRequestInterface {
	public String bulidUrl() {
	    return "http://service.example//pub/counties.json";
	}

	public void onRequestCompleted(String responseData) {
	    parseJson(responseData);
	}

	@Override
	public void onRequestFailured(String requestErrorMsg) {

	}

	@Override
	public Map<String, String> getPostParamMap() {
	    Map<String, String> hashMap = new HashMap<String, String>();
	    // The city id is read directly from the intent extra, the same extra initData copied into
	    // city_id.
	    hashMap.put("cityId", getIntent().getStringExtra("city_id"));
	    return hashMap;
	}
    }

    /**
     * Request wrapper that sends the final selection to the server; as with the other requests,
     * only getHttpRequestInterface carries behaviour.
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
	 * Return code "0" finishes the activity. A body without returnCode throws JSONException, which
	 * is caught and its stack trace printed, so nothing further happens.
	 */
	public void onRequestCompleted(String responseData) {
	    try {
		JSONObject jsonObject = new JSONObject(responseData);
		String returnCode = jsonObject.getString("returnCode");
		if ("0".equals(returnCode)) {
		    finish();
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
	    // All three ids are set by the click handler before this request is created; the token is
	    // fetched from AppConstants for this activity's context.
	    Map<String, String> hashMap = new HashMap<String, String>();
	    hashMap.put("districtId", province_id);
	    hashMap.put("cityId", city_id);
	    hashMap.put("countyId", country_id);
	    hashMap.put("token", AppConstants.getToken(AreaPerInfoActivity_03.this));
	    return hashMap;
	}
    }

}
