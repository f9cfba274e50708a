/*
 * Lets the user pick a sex from two rows and save it to the server. The incoming "sex_go" extra
 * preselects a row; tapping a row marks it, clears the other and records the code to send in
 * sex_choose. The confirm button in the navigation bar POSTs that code through HttpSexData, which
 * hands the framework an HttpSex, and a success reply closes the screen. Nothing is sent until a
 * row has been chosen or preselected.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.SettingListAdapter;
import com.yl.hzt.sysbeans.SettingDataItemVO;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;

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

/**
 * 修改性别
 *
 */
public class SexActivity extends AbsBaseActivity {

    protected static final int MODIFY_SEX_RESPONSE = 3;
    private ListView mine_sex_lv;
    private SettingDataItemVO settingDataItemVO;
    /**
     * Always two rows, index 0 for 男 and index 1 for 女; the click handler addresses rows by these
     * fixed indexes.
     */
    private List<SettingDataItemVO> ListSetting;

    private SettingListAdapter settingListAdapter;
    /**
     * "1" for 男, "0" for 女, and null until a row is preselected or tapped; it is sent as the "sex"
     * field.
     */
    private String sex_choose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.activity_per_info_modify_sex);
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("性别选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mine_sex_lv = (ListView) findViewById(R.id.mine_sex_lv);
        // When this extra is null or empty neither row is marked and sex_choose stays null, so
        // confirming shows the prompt instead of sending.
        String sex_go = getIntent().getStringExtra("sex_go");
        ListSetting = new ArrayList<SettingDataItemVO>();
        settingDataItemVO = new SettingDataItemVO();
        settingDataItemVO.itemTitle = "男";
        // The value 1 marks an unselected row and R.drawable.icon_choose the selected one; the
        // adapter draws rows from this field.
        settingDataItemVO.rightArrowResId = 1;
        if (!StringUtils.isEmptyOrNull(sex_go)) {
            if (sex_go.equals("男")) {
                settingDataItemVO.rightArrowResId = R.drawable.icon_choose;
                sex_choose = "1";
            } else {
                settingDataItemVO.rightArrowResId = 1;
            }
        }
        ListSetting.add(settingDataItemVO);
        settingListAdapter = new SettingListAdapter(SexActivity.this, ListSetting);
        mine_sex_lv.setAdapter(settingListAdapter);

        settingDataItemVO = new SettingDataItemVO();
        settingDataItemVO.itemTitle = "女";
        settingDataItemVO.rightArrowResId = 1;
        if (!StringUtils.isEmptyOrNull(sex_go)) {
            if (sex_go.equals("女")) {
                settingDataItemVO.rightArrowResId = R.drawable.icon_choose;
                sex_choose = "0";
            } else {
                settingDataItemVO.rightArrowResId = 1;
            }
        }

        ListSetting.add(settingDataItemVO);
        settingListAdapter = new SettingListAdapter(this, ListSetting);
        mine_sex_lv.setAdapter(settingListAdapter);
        mine_sex_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Both rows are rewritten on each tap so exactly one is marked; e.g. tapping index
                // 1 sets sex_choose to "0", row 0 to 1 and row 1 to icon_choose. A new adapter is
                // set so the list redraws.
                switch (index) {
                    case 0:
                        sex_choose = "1";
                        ListSetting.get(0).rightArrowResId = R.drawable.icon_choose;
                        ListSetting.get(1).rightArrowResId = 1;
                        settingListAdapter = new SettingListAdapter(SexActivity.this, ListSetting);
                        mine_sex_lv.setAdapter(settingListAdapter);
                        break;
                    case 1:
                        sex_choose = "0";
                        ListSetting.get(0).rightArrowResId = 1;
                        ListSetting.get(1).rightArrowResId = R.drawable.icon_choose;
                        settingListAdapter = new SettingListAdapter(SexActivity.this, ListSetting);
                        mine_sex_lv.setAdapter(settingListAdapter);

                        break;
                }
            }
        });

        setNavigationBarRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executSexData();
            }
        });

    }

    public void executSexData() {
        // Guards against sending a null code when no row was marked.
        if (StringUtils.isEmptyOrNull(sex_choose)) {
            ToastUtils.showToast(SexActivity.this, "请选择性别");
            return;
        }
        HttpSexData sexData = new HttpSexData(SexActivity.this, false);
        sexData.excute();
    }

    class HttpSexData extends AbsBaseRequestData<String> {

        public HttpSexData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpSex();
        }

        @Override
        protected String getCacheFileName() {
            return null;
        }

        @Override
        public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> handler) {

        }

        @Override
        protected String resolveJsonToObject(String jsonData) {
            return null;
        }

        @Override
        public String getDataFromCache() {
            return null;
        }
    }

    class HttpSex implements HttpPostRequestInterface {

        @Override
        public String bulidUrl() {
        	 return "http://shop.example//sec/updatepersonaldata.json";
        }

        @Override
        public void onRequestCompleted(String responseData) {
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                // getString throws JSONException when returnCode is missing; that case is only
                // printed, with no toast and the screen left open.
                String returnCode = jsonObject.getString("returnCode");
                // On "0" the screen closes after the toast; any other code shows the failure toast
                // and keeps the selection for another try.
                if (returnCode.equals("0")) {
                    ToastUtils.showToast(SexActivity.this, "修改性别成功");
                    settingListAdapter = new SettingListAdapter(SexActivity.this, ListSetting);
                    mine_sex_lv.setAdapter(settingListAdapter);
                    finish();
                } else {
                    ToastUtils.showToast(SexActivity.this, "修改性别失败");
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
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", AppConstants.getToken(SexActivity.this));
            // Sends the code chosen last, from a preselection or a tap.
            map.put("sex", sex_choose);
            return map;
        }
    }

}
