/*
 * Shows blood-sugar readings: the share of high and low readings in percent, and a list of
 * readings. Each row marks before-meal or after-meal and colours the value against that range.
 * onActivityCreated binds the views, reads the user id, opens the local DAO, and records the
 * network state and the stored row count before posting the request. onResume posts again with
 * progress off. RequestXueTangDataPostAPI passes the answer to parseJson, which updates the
 * percentages and swaps the list adapter. A placeholder row from the item layout stands in as a
 * footer while there are no readings.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.AbsListAdapter;
import com.yl.hzt.bean.XueTangJackson;
import com.yl.hzt.bean.XueTangJackson.XueTangJacksonItem;
import com.yl.hzt.db.DBDao_xuetang;
import com.yl.hzt.net.NetState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

/**
 * 血糖的fragment
 */
public class XueTangFragment extends Fragment {
    private ListView lv;
    private XueTangAdapter adapter;
    /**
     * Null until the first accepted answer. parseJson sets it from the answer's time axis.
     */
    private List<XueTangJacksonItem> timeAxis ;
    private TextView xuetang;
    private TextView xuetang_min;
    private TextView xuetang_max, time;
    /**
     * Meal-type icons of the placeholder row. noDataFooter hides them.
     */
    private ImageView canqian, canghou;
    private View view;

    private DBDao_xuetang dao_xuetang;
    /**
     * Set in onActivityCreated before the count query, which needs it.
     */
    private String current_user_id;
    private TextView xueya_shuzhang;
    /**
     * Number of stored rows for the current user, read once when the screen is created.
     */
    private int DBCount;
    /**
     * Network state captured once in onActivityCreated. It is not refreshed on resume.
     */
    private boolean isNet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view.
        view = inflater.inflate(R.layout.frag_xuetang, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化
        initView();

        // Read before the DAO query below, which filters by this id.
        current_user_id = AppConstants.getUserId(getActivity());
        dao_xuetang = new DBDao_xuetang(getActivity());

        isNet = NetState.isNetState(getActivity());
        DBCount = dao_xuetang.select_count(current_user_id);

        //走访问
        RequestXueTangDataPost requestXueTangDataPost = new RequestXueTangDataPost(
                getActivity(), false);
        // Issued after initView so the callback has views to write to. onResume sends a second
        // request on first display too.
        requestXueTangDataPost.excute();


    }

    /**
     *  fragment的重启的方法处理
     */
    @Override
    public void onResume() {
        super.onResume();

        //在走访问
        RequestXueTangDataPost requestXueTangDataPost = new RequestXueTangDataPost(
                getActivity(), false, false);
        // Reloads each time the screen returns to the foreground, with progress display off.
        requestXueTangDataPost.excute();
    }

    View view2;

    public void initView() {
        lv = (ListView) view.findViewById(R.id.xuetang_lv);
        xuetang_max = (TextView) view.findViewById(R.id.xuetang_max);
        xuetang_min = (TextView) view.findViewById(R.id.xuetang_min);

        // Placeholder row inflated with no parent so it can be added as a footer. Only its time
        // view is kept as a field here.
        view2 = View.inflate(getActivity(), R.layout.frag_xuetang_item, null);
        time = (TextView) view2.findViewById(R.id.time);


        xueya_shuzhang = (TextView) view.findViewById(R.id.xueya_shuzhang);
        // The fixed hint matches the after-meal upper bound of 11 used in bindDataToView.
        xueya_shuzhang.setText("餐后血糖<11mmol/L");

        noDataFooter();

    }

    /**
     * 没有数据添加一个footer
     */
    private void noDataFooter() {
        // The placeholder is not a reading, so both meal icons are hidden on it.
        canqian = (ImageView) view2.findViewById(R.id.canqian);
        canghou = (ImageView) view2.findViewById(R.id.canghou);
        xuetang = (TextView) view2.findViewById(R.id.xuetang);
        xuetang.setText("您还没有录入数据");
        xuetang.setTextSize(12);
        xuetang.setTextColor(getResources().getColor(R.color.gray_zhenduan_text));
        canqian.setVisibility(View.GONE);
        canghou.setVisibility(View.GONE);
        // Added before any adapter, so an empty screen shows the placeholder text.
        lv.addFooterView(view2);
    }

    // 请求数据的POST
    class RequestXueTangDataPost extends
            AbsBaseRequestData<String> {

        /**
         * isCacheData goes straight to the framework. The cache hooks below return null.
         */
        public RequestXueTangDataPost(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        public RequestXueTangDataPost(Context mcontext, boolean isCacheData,
                                      boolean isShowProgress) {
            super(mcontext, isCacheData, isShowProgress);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new RequestXueTangDataPostAPI();
        }

        @Override
        protected String resolveJsonToObject(String jsonData) {
            return null;
        }

        @Override
        public void requestDataFromNet(Map<String, String> parmaMap,
                                       AbsUIResquestHandler<String> absUIResquestHandler) {
        }

        @Override
        public String getDataFromCache() {
            return null;
        }

        @Override
        protected String getCacheFileName() {
            return null;
        }
    }

    public void parseJson(String responseData) {
        Gson gson = new Gson();

        XueTangJackson fromJson = null;
        try {
            // A JsonSyntaxException is printed and leaves fromJson null, which the failure check
            // below treats as a failed request.
            fromJson = gson.fromJson(responseData, XueTangJackson.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // An empty or unreadable answer, or any returnCode other than "0", shows a toast and
        // leaves the summary and list as they were.
        if (fromJson == null || !"0".equals(fromJson.getReturnCode())) {
            Toast.makeText(getActivity(), "访问网络失败", Toast.LENGTH_SHORT).show();
        } else {
            // An empty or "null" rate shows "0%" in the neutral colour. Otherwise the rate gets a
            // percent sign, for example "12.5" becomes "12.5%". The text colour is not changed in
            // that branch.
            if (TextUtils.isEmpty(fromJson.getHightRate())
                    ||"null".equals(fromJson.getHightRate())){
                xuetang_max.setText("0%");
                xuetang_max.setTextColor(getResources().getColor(R.color.text_xuetang_hight_low));
            } else {
                String xuetang_ma = fromJson.getHightRate();
                xuetang_max.setText(xuetang_ma + "%");
            }
            if (TextUtils.isEmpty(fromJson.getLowRate())|| "null".equals(fromJson.getLowRate())){
                xuetang_min.setText("0%");
                xuetang_min.setTextColor(getResources().getColor(R.color.text_xuetang_hight_low));
            }else {
                String xuetang_mi = fromJson.getLowRate();
                xuetang_min.setText(xuetang_mi + "%");
            }

            // The start date is written to the placeholder row, so it shows only while that footer
            // is attached.
            time.setText(fromJson.getStartDate());

            timeAxis = fromJson.getTimeAxis();
            // A null time axis leaves the footer and the existing adapter untouched.
            if(timeAxis!=null){
                // The no-data footer shows only while there are no readings.
                if (!timeAxis.isEmpty()) {
                    lv.removeFooterView(view2);
                } else if (lv.getFooterViewsCount() == 0) {
                    // The footer count check keeps the placeholder from being added twice after
                    // repeated empty answers.
                    lv.addFooterView(view2);
                }
                // A fresh adapter replaces the old one on each answer.
                adapter = new XueTangAdapter(getActivity(), timeAxis);
                lv.setAdapter(adapter);
            }
        }
    }

    // List的适配器

    static class ViewHolderTiWen {
        /**
         * The holder keeps this name here but holds a blood-sugar row: the value, the time and two
         * meal icons.
         */
        TextView xuetang, time;
        ImageView canqian, canhou;
    }

    public class XueTangAdapter extends
            AbsListAdapter<XueTangJacksonItem, ViewHolderTiWen> {
        public XueTangAdapter(Context mcontext, List<XueTangJacksonItem> list) {
            super(mcontext, list);
        }

        @Override
        protected int getItemViewLayout() {
            return R.layout.frag_xuetang_item;// 指定Item布局ID
        }

        @Override
        protected ViewHolderTiWen buildItemViewHolder(View convertView) {
            // All four views are looked up once per row view and reused when the row is rebound.
            ViewHolderTiWen holder = new ViewHolderTiWen();
            holder.xuetang = (TextView) convertView.findViewById(R.id.xuetang);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.canqian = (ImageView) convertView.findViewById(R.id.canqian);
            // The layout id is canghou, and it is stored in the canhou field.
            holder.canhou = (ImageView) convertView.findViewById(R.id.canghou);
            return holder;

        }

        @Override
        protected void bindDataToView(XueTangJacksonItem object,
                                      ViewHolderTiWen holder) {
            // The value is shown as received and also parsed below to choose its colour.
            String bloodSugarValue = object.getBloodSugarValue();
            holder.xuetang.setText(bloodSugarValue);
            holder.time.setText(object.getCreateTime());


            // Only a timeType exactly equal to the before-meal label takes this branch. Any other
            // value, including null, is treated as after-meal.
            if ("餐前".equals(object.getTimeType())) {
                holder.canqian.setVisibility(View.VISIBLE);
                holder.canhou.setVisibility(View.GONE);
                // The before-meal normal range is 3.9 to 6, bounds included. Example: 5.2 shows
                // blue, while 6.4 and 3.8 show red.
                if((Double.parseDouble(bloodSugarValue)<3.9)|| (Double.parseDouble(bloodSugarValue)> 6)){//超出正常范围为红色字体
                        holder.xuetang.setTextColor(getResources().getColor(
                                R.color.red_zhenduan_over));//字体红色
                    }else {
                    holder.xuetang.setTextColor(getResources().getColor(
                            R.color.blue_zhenduan_normal_low));//字体蓝色
                    }
            } else {
                holder.canqian.setVisibility(View.GONE);
                holder.canhou.setVisibility(View.VISIBLE);
                // The after-meal normal range is 6.7 to 11, bounds included. Example: 8.0 shows
                // blue, while 11.5 and 6.0 show red.
                if((Double.parseDouble(bloodSugarValue)<6.7)|| (Double.parseDouble(bloodSugarValue)> 11)){//超出正常范围为红色字体
                    holder.xuetang.setTextColor(getResources().getColor(
                            R.color.red_zhenduan_over));//字体红色
                }else {
                    holder.xuetang.setTextColor(getResources().getColor(
                            R.color.blue_zhenduan_normal_low));//字体蓝色
                }
            }
        }
    }

    /**
     * Posts to the same endpoint as the temperature screen. typeNum selects the record type.
     */
    class RequestXueTangDataPostAPI implements HttpPostRequestInterface {

        @Override
        public String bulidUrl() {
            return "https://hzt.example//sec/healthmanage.json";
        }

        @Override
        public void onRequestCompleted(String responseData) {// 请求网络成功返回数据
            // A tab switched away before the answer came leaves no screen to show it on.
            if (isAdded()) {
                parseJson(responseData);
            }
        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> hashMap = new HashMap<String, String>();
            // This screen sends typeNum "2" together with the stored token.
            hashMap.put("typeNum", "2");
            hashMap.put("token", AppConstants.getToken(getActivity()));
            return hashMap;
        }

    }


}
