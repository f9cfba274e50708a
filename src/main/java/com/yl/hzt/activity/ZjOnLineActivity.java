/*
 * Expert-team screen that shows a doctor list and fetches the district list from the server when
 * created. The doctor list starts with an adapter over a null list, and tapping any row opens
 * ZjOnLineDetailActivity. The districts request runs through RequestDistrictsPost, whose
 * RequestDistrictsPostAPI callback passes the reply to parseJson, which replaces returnObj on
 * success. showPopupWindow builds a drop-down over returnObj the first time it is called and
 * reuses that same window on every later call.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.bean.Districts;
import com.yl.hzt.bean.Doctor;
import com.yl.hzt.widgets.CircleImageView;
import com.yl.hzt.widgets.ListPopWindow_ZjOnLineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.android.DensityUtil;

public class ZjOnLineActivity extends AbsBaseActivity {

    private ListPopWindow_ZjOnLineView mListPopWindowView;
    /**
     * Starts as an empty list, so a popup built before the reply arrives still gets a non-null
     * list. parseJson swaps in a new list object rather than filling this one.
     */
    private List<Districts.DistrictsItem> returnObj = new ArrayList<>();
    ListView zjonline_lv;
    LinearLayout ll_ks;
    LinearLayout ll_zc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.zjonline);

        setBackColor(Color.parseColor("#f2f2f2"));
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("专家团", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZjOnLineActivity.this.finish();
            }
        });

        initView();
        RequestDistrictsPost areaPerInfoPost = new RequestDistrictsPost(this, false);
        areaPerInfoPost.excute();
    }

    public void initView() {
        zjonline_lv = (ListView) findViewById(R.id.zjonline_lv);
        zjonline_lv.setAdapter(new ZjOnLineAdapter(this, null));
        zjonline_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No extras are attached, so the detail screen cannot tell which row was tapped.
                Intent it_detail = new Intent(ZjOnLineActivity.this, ZjOnLineDetailActivity.class);
                startActivity(it_detail);
            }
        });
        ll_ks = (LinearLayout) findViewById(R.id.ll_ks);
        ll_ks.setOnClickListener(click);
        ll_zc = (LinearLayout) findViewById(R.id.ll_zc);
        ll_zc.setOnClickListener(click);
    }

    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    };

    /**
     * The window, its width from DensityUtil.dip2px(this, 100) and its click handler are set up
     * only on the first call; later calls show the same window again. The window keeps the list it
     * was given at that point, so districts parsed afterwards do not reach it.
     */
    public void showPopupWindow(View parent) {
        if (mListPopWindowView == null) {
            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Tapping a district row only closes the window.
                    mListPopWindowView.dismiss();
                }
            };
            mListPopWindowView = new ListPopWindow_ZjOnLineView(this, returnObj, itemClickListener, false);
            int width = DensityUtil.dip2px(this, 100.0f);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mListPopWindowView.setLayout(width, height);

        }
        // A negative x offset moves the drop-down left of the anchor's left edge by the pixel
        // value dip2px gives for 40. A y offset of 0 places it directly below the anchor.
        int xPos = -DensityUtil.dip2px(this, 40.0f);
        int yPos = 0;
        mListPopWindowView.showAsDropDown(parent, xPos, yPos);
    }


    /**
     * Empty or malformed input leaves returnObj unchanged.
     */
    private void parseJson(String responseData) {
        Gson gson = new Gson();
        Districts mCardBean = null;
        try {
            mCardBean = gson.fromJson(responseData, Districts.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (mCardBean != null) {
            // Only returnCode "0" counts as success; any other code keeps the previous list.
            if (mCardBean.getReturnCode().equals("0")) {
                returnObj = mCardBean.getReturnObj();
            }
        }
    }

    /**
     * Doctor row adapter using zjonline_item rows. buildItemViewHolder looks up each child view of
     * a row once and keeps them in a ZjOnLineViewHolder.
     */
    class ZjOnLineAdapter extends AbsListAdapter<Doctor, ZjOnLineViewHolder> {

        public ZjOnLineAdapter(Context mcontext, List<Doctor> list) {
            super(mcontext, list);
        }

        @Override
        protected int getItemViewLayout() {
            return R.layout.zjonline_item;
        }

        @Override
        protected ZjOnLineViewHolder buildItemViewHolder(View convertView) {
            ZjOnLineViewHolder holder = new ZjOnLineViewHolder();
            holder.circle_image = (CircleImageView) convertView.findViewById(R.id.zjonline_item_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.zjonline_item_name);
            holder.tv_yishi = (TextView) convertView.findViewById(R.id.zjonline_item_yishi);
            holder.tv_yiyuan = (TextView) convertView.findViewById(R.id.zjonline_item_yiyuan);
            holder.tv_keshi = (TextView) convertView.findViewById(R.id.zjonline_item_keshi);
            holder.tv_sc = (TextView) convertView.findViewById(R.id.zjonline_item_sc);
            holder.tv_time1 = (TextView) convertView.findViewById(R.id.time_up);//上午
            holder.tv_time2 = (TextView) convertView.findViewById(R.id.time_down);//下午
            holder.tv_zj = (TextView) convertView.findViewById(R.id.zjonline_item_zj);
            return holder;
        }

        @Override
        protected void bindDataToView(Doctor object, ZjOnLineViewHolder holder) {

        }
    }

    /**
     * Request wrapper created with isCacheData false. Its cache and parse hooks return null, and
     * the reply reaches parseJson through RequestDistrictsPostAPI.onRequestCompleted.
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
        public void requestDataFromNet(Map<String, String> map, AbsUIResquestHandler<String> absUIResquestHandler) {

        }

        @Override
        public String getDataFromCache() {
            return null;
        }
    }

    public class RequestDistrictsPostAPI implements HttpPostRequestInterface {

        @Override
        public String bulidUrl() {
            return "http://api.example//pub/districts.json";
        }

        @Override
        public void onRequestCompleted(String responseData) {
            // After this call, returnObj holds the parsed districts if returnCode was "0";
            // otherwise it keeps its earlier contents.
            parseJson(responseData);
            AreaAdapter areaAdapter = new AreaAdapter(ZjOnLineActivity.this, returnObj);
        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> map = new HashMap<String, String>();
            map.put("", "");

            return map;
        }
    }

    /**
     * District adapter with one activity_choose_city_place_item row per Districts.DistrictsItem,
     * each row showing the item's name in its textView.
     */
    public class AreaAdapter extends AbsListAdapter<Districts.DistrictsItem, ViewHolder> {

        public AreaAdapter(Context mcontext, List<Districts.DistrictsItem> list) {
            super(mcontext, list);
        }

        @Override
        protected int getItemViewLayout() {
            return R.layout.activity_choose_city_place_item;
        }

        @Override
        protected ViewHolder buildItemViewHolder(View convertView) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            return viewHolder;
        }

        @Override
        protected void bindDataToView(Districts.DistrictsItem object, ViewHolder holder) {
            holder.textView.setText(object.getName());
        }
    }

    static class ViewHolder {
        TextView textView;
    }

    /**
     * Holds one doctor row's views so they are found only once per row view.
     */
    class ZjOnLineViewHolder {
        CircleImageView circle_image;
        TextView tv_time1;
        TextView tv_time2;
        TextView tv_name, tv_yishi, tv_yiyuan, tv_keshi, tv_sc, tv_zj;
    }
}
