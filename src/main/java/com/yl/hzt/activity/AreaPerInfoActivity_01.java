/*
 * Shows the first level of a region picker. onCreate posts a request for the district list. When
 * the response arrives, RequestDistrictsPostAPI stores the raw JSON in shared preferences, parses
 * it with Gson into returnObj, installs the row click handler and attaches an adapter over that
 * list. Tapping a row passes that district's name and id, plus the fromPerson flag received from
 * the caller, to AreaPerInfoActivity_02 and closes this screen.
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
import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.bean.Districts;
import com.yl.hzt.bean.Districts.DistrictsItem;
import com.yl.hzt.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class AreaPerInfoActivity_01 extends AbsBaseActivity {
    private ListView showList;
    /**
     * Starts empty so it is never null. parseJson replaces it only when the response carries
     * return code "0"; otherwise the empty list stays and no rows are shown.
     */
    private List<DistrictsItem> returnObj = new ArrayList<Districts.DistrictsItem>();
    private SharedPreferencesUtil build;
    /**
     * Read from the launching intent, defaulting to false, and forwarded unchanged to the next
     * step.
     */
    private boolean fromPerson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setRdContentView(R.layout.activity_choose_city_place);
	fromPerson = getIntent().getBooleanExtra("fromPerson", false);
	build = SharedPreferencesUtil.Build(this);
	setNavigationBarLeftImageBack(R.drawable.back_jiantou);
	setNavigationBarLeftTextBack("地区", new OnClickListener() {
	    public void onClick(View v) {
		finish();
	    }
	});
	initView();
	build.getStringValue("areas_json", "");

	// The list is not filled here: the response is handled later in
	// RequestDistrictsPostAPI.onRequestCompleted, which parses it and attaches the adapter.
	RequestDistrictsPost areaPerInfoPost = new RequestDistrictsPost(
		AreaPerInfoActivity_01.this, false);
	areaPerInfoPost.excute();
    }

    private void initView() {
	showList = (ListView) findViewById(R.id.showList);

    }

    /**
     * Called from onRequestCompleted after parsing, so a row position indexes the same returnObj
     * the adapter was built from; tapping row 2 reads returnObj.get(2).
     */
    private void initData() {
	showList.setOnItemClickListener(new OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		Intent intent = new Intent(AreaPerInfoActivity_01.this,
			AreaPerInfoActivity_02.class);
		intent.putExtra("proName", returnObj.get(position).getName());
		intent.putExtra("province_id", returnObj.get(position).getId());
		intent.putExtra("fromPerson", fromPerson);
		startActivity(intent);
		// Finishing takes this screen off the back stack, so going back from the city screen does
		// not return to the district list.
		finish();
	    }
	});
    }

    static class ViewHolder {
	public TextView textView;
    }

    /**
     * Binds each DistrictsItem to a row of activity_choose_city_place_item, showing only its name
     * in the TextView held by ViewHolder.
     */
    public class AreaAdapter extends
	    AbsListAdapter<DistrictsItem, AreaPerInfoActivity_01.ViewHolder> {

	public AreaAdapter(Context mcontext, List<DistrictsItem> list) {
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
	protected void bindDataToView(DistrictsItem object, ViewHolder holder) {
	    holder.textView.setText(object.getName());
	}

    }

    /**
     * Request wrapper for the rd framework base class; its only behaviour is in
     * getHttpRequestInterface, which returns the API object holding the URL, the parameters and
     * the callbacks.
     */
    public class RequestDistrictsPost extends AbsBaseRequestData<String> {

	public RequestDistrictsPost(Context mcontext, boolean isCacheData) {
	    super(mcontext, isCacheData);
	}

	@Override
	public HttpRequestInterface getHttpRequestInterface() {
	    return new RequestDistrictsPostAPI();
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

    public class RequestDistrictsPostAPI implements HttpPostRequestInterface {
	public String bulidUrl() {
	    return "http://service.example//pub/districts.json";
	}

	/**
	 * The order matters: the JSON is saved under "areas_json", parsed into returnObj, and the
	 * click handler is installed. Only then is the adapter built over the freshly parsed list.
	 */
	public void onRequestCompleted(String responseData) {
	    build.putStringValue("areas_json", responseData);
	    parseJson(responseData);
	    initData();
	    AreaAdapter areaAdapter = new AreaAdapter(
		    AreaPerInfoActivity_01.this, returnObj);
	    showList.setAdapter(areaAdapter);

	}

	@Override
	public void onRequestFailured(String requestErrorMsg) {

	}

	@Override
	public Map<String, String> getPostParamMap() {
	    Map<String, String> hashMap = new HashMap<String, String>();
	    hashMap.put("", "");
	    return hashMap;
	}
    }

    /**
     * Gson maps the body onto Districts. returnObj is replaced only when the result is non-null
     * and its returnCode equals "0"; a body with code "1" leaves the previous list in place.
     */
    private void parseJson(String responseData) {
	Gson gson = new Gson();
	Districts districts = gson.fromJson(responseData, Districts.class);
	if (districts != null && districts.getReturnCode().equals("0")) {
	    returnObj = districts.getReturnObj();
	}
    }
}
