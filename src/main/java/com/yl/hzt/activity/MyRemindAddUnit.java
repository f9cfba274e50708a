/*
 * Shows drug units fetched from the server as a list and returns the tapped unit's name to the
 * calling screen. onCreate reads the caller's "position" extra, sets up the ListView, then starts
 * HttpUnitHelper, which hands the framework an HttpUnitParam as the request. That object posts the
 * token, parses the reply with Gson into display rows in mList and shows them through
 * refreshAdapter. On a tap the unit name and the unchanged position go back with RESULT_OK.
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
import com.yl.hzt.adapter.SettingListAdapter;
import com.yl.hzt.bean.UnitBean;
import com.yl.hzt.sysbeans.SettingDataItemVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class MyRemindAddUnit extends AbsBaseActivity {
    private ListView lv;
    private SettingListAdapter mAdapter;
    private List<SettingDataItemVO> mList = new ArrayList<SettingDataItemVO>();
    /**
     * Index sent by the caller in the "position" extra, -1 when absent; it is returned unchanged
     * as the "position" result extra.
     */
    int pos = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.drug_my_remind_add_unit);
        setBackColor(this.getResources().getColor(R.color.white));
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("药品单位", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        pos = getIntent().getIntExtra("position", -1);
        // initView runs before loadData so that lv is set before any reply reaches refreshAdapter.
        initView();
        loadData();
    }
    private void loadData() {
        HttpUnitHelper unitHelper = new HttpUnitHelper(this,false);
        unitHelper.excute();
    }
    /**
     * Request wrapper built with isCacheData false; besides getHttpRequestInterface its overrides
     * return null or do nothing, so all reply handling sits in HttpUnitParam.
     */
    class HttpUnitHelper extends AbsBaseRequestData<String> {
        public HttpUnitHelper(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }
        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpUnitParam();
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
    class HttpUnitParam implements HttpPostRequestInterface{
        @Override
        public String bulidUrl() {
            return "http://api.example/pub/drugUnits.json";
        }
        @Override
        public void onRequestCompleted(String responseData) {
            Gson gson = new Gson();
            UnitBean unitBean = gson.fromJson(responseData, UnitBean.class);
            // Only a returnCode of "0" fills the list; any other code shows returnMsg and keeps
            // the existing rows.
            if(unitBean.returnCode.equals("0")){
                // The parsed units live only inside this method; just their names are kept in
                // mList, which is why the click handler reads itemTitle rather than a unit object.
                List<UnitBean.CodeItem> list =  unitBean.returnObj;
                // Clearing first keeps one row per unit when a reply is handled again, instead of
                // appending a second copy.
                mList.clear();
                for(int i = 0;i < list.size();i++){
                    UnitBean.CodeItem item = list.get(i);
                    SettingDataItemVO vo = new SettingDataItemVO();
                    vo.isShowDefaultRightArrow = false;
                    // The row title is the unit name; the arrow flag and the two resource ids are
                    // fixed values read by SettingListAdapter.
                    vo.itemTitle = item.name;//单位
                    vo.rightArrowResId = 1;
                    vo.rightContentImageResId = 1;
                    mList.add(vo);
                }
                refreshAdapter();
            }else{
                showToast(unitBean.returnMsg);
            }
        }
        @Override
        public void onRequestFailured(String requestErrorMsg) {
            // Appending "" turns a null message into the text "null" before it reaches showToast.
            showToast(requestErrorMsg+"");
        }
        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> map = new HashMap<String, String>();
            // The session token is the only POST parameter.
            map.put("token", AppConstants.getToken(MyRemindAddUnit.this));
            return map;
        }
    }
    private void initView() {
        lv = (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //listView itemclick
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                // The name comes from the display row at the tapped index; for example, a tap on
                // row 2 returns mList.get(2).itemTitle together with pos.
                String name = mList.get(position).itemTitle;
                Intent it = new Intent();
                it.putExtra("position", pos);
                it.putExtra("text", name);
                setResult(RESULT_OK, it);
                finish();
            }

        });
    }
    public void refreshAdapter() {
        // The adapter is created and attached once around mList; later calls only notify it, since
        // the same list object is cleared and refilled.
        if (mAdapter == null) {
            mAdapter = new SettingListAdapter(MyRemindAddUnit.this, mList);
            lv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
