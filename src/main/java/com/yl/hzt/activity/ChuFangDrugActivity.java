/*
 * Shows a prescription drug's detail screen. onCreate reads goodsId, propertyId and doctorId from
 * the launching Intent and posts a detail request. The JSON reply fills in the name, a
 * struck-through original price, the favor price, an image gallery with dot indicators and an HTML
 * description. Each AbsBaseRequestData subclass here supplies a HttpPostRequestInterface object,
 * which builds the URL and post parameters and receives the reply. Tapping the split-prescription
 * row posts an order request built from the parsed drug and doctorId, and only once the drug has
 * loaded; the other row opens the dialer.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.ChuFangDrugAdapter;
import com.yl.hzt.adapter.GoodsDetailGalleryAdapter;
import com.yl.hzt.bean.ChuFangOrder;
import com.yl.hzt.bean.OtcDrug;
import com.yl.hzt.widgets.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;

public class ChuFangDrugActivity extends AbsBaseActivity {
    /**
     * Set to the Intent extras in onCreate before the detail request reads them, then overwritten
     * with the server's values in responseLoadDetail.
     */
    private String goodsId = "";
    private String propertyId = "";
    /**
     * Read only by the split-prescription order request.
     */
    private String doctorId = "";
    private RelativeLayout rl_fj;
    private RelativeLayout rl_phone;
    private TextView title;
    private TextView price;
    private TextView realPrice;


    private ChuFangOrder chuFangOrder;
    private ArrayList<ChuFangOrder.PtoOrderDetail> listChuFangOrder;

    private WebView wv_mess;
    private ListView lv_detail;
    ChuFangDrugAdapter otcAdapter;
    LinearLayout group;
    /**
     * One dot ImageView per gallery image, with index i matching gallery position i; rebuilt by
     * each initBanner call.
     */
    private ImageView[] tips;
    MyGallery gallery;

    /**
     * Null until a successful detail reply is parsed; the click handler checks it, and HttpCFOrder
     * takes its ids from it.
     */
    OtcDrug.OtcDrugObj downGoods;
    String[] imageArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.chufangdrug);
        // Views must be looked up before any reply arrives, because responseLoadDetail writes
        // straight into them.
        initView();
        goodsId = getIntent().getStringExtra("goodsId");
        propertyId = getIntent().getStringExtra("propertyId");
        doctorId = getIntent().getStringExtra("doctorId");
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("药品详情", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Comes after the extras are stored, since HttpDrug's parameter map reads the fields
        // rather than the Intent.
        executeData();
    }

    public void executeData() {
        // Passes false for isCacheData.
        HttpDrugData drugData = new HttpDrugData(this, false);
        drugData.excute();
    }

    public void executeCFOrderData() {
        HttpCFOrderData cfOrderData = new HttpCFOrderData(this, false);
        cfOrderData.excute();
    }

    public void initView() {
        // Both rows share the click listener, which tells them apart by view ID.
        rl_fj = (RelativeLayout) findViewById(R.id.ll_night);
        rl_fj.setOnClickListener(click);//分解处方
        rl_phone = (RelativeLayout) findViewById(R.id.ll_nine);
        rl_phone.setOnClickListener(click);//药品咨询
        title = (TextView) findViewById(R.id.chufang_name);
        price = (TextView) findViewById(R.id.chufang_price);
        realPrice = (TextView) findViewById(R.id.chufang_out_price);
        wv_mess = (WebView) findViewById(R.id.wv_mess);
        gallery = (MyGallery) findViewById(R.id.chufang_banner);

    }

    /**
     * 加载详情后数据展示
     *
     * @param jsonObject
     * @throws JSONException
     */
    public void responseLoadDetail(JSONObject jsonObject) throws JSONException {
        Gson gsonOtc = new Gson();
        // Gson maps returnObj for the name, prices and ids, while the image list and description
        // below are read from the raw JSONObject.
        downGoods = gsonOtc.fromJson(jsonObject.getString("returnObj"), new TypeToken<OtcDrug.OtcDrugObj>() {
        }.getType());
        title.setText(downGoods.goodsName);
        String p = "￥" + downGoods.originPrice;
        SpannableString msp = new SpannableString(p);
        // The span covers the whole string including the currency sign, e.g. originPrice 25 gives
        // "￥25" struck from index 0 to 3.
        msp.setSpan(new StrikethroughSpan(), 0, p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setText(msp);
        realPrice.setText("￥" + downGoods.favorPrice);
        JSONArray goodsImageArray = jsonObject.getJSONObject("returnObj").getJSONArray("goodsRollingList");
        // Sized to the list length so slot i holds item i's imageUrl; an empty list yields a
        // zero-length array and the banner is left untouched.
        imageArray = new String[jsonObject.getJSONObject("returnObj").getJSONArray("goodsRollingList").length()];
        for (int i = 0; i < goodsImageArray.length(); i++) {
            JSONObject imageJsonObject = goodsImageArray.getJSONObject(i);
            imageArray[i] = imageJsonObject.getString("imageUrl");
        }
        if (imageArray.length > 0)
            initBanner(imageArray);
        String description = jsonObject.getJSONObject("returnObj").getString("description");
        // The description is rendered as HTML text with no base URL.
        wv_mess.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
        goodsId = downGoods.goodsId;
        propertyId = downGoods.propertyId;
    }

    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A tap before the drug has loaded does nothing, because HttpCFOrder dereferences
                // downGoods.
                case R.id.ll_night: {
                    if (downGoods != null)
                        executeCFOrderData();
                }
                break;
                case R.id.ll_nine: {
                    Uri uri = Uri.parse("tel:" + "xxxxxx");
                    // ACTION_DIAL only opens the dialer with the number filled in; the user places
                    // the call.
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it);
                }
                break;
            }
        }
    };

    /**
     * 请求药品
     */
    class HttpDrugData extends AbsBaseRequestData<String> {

        public HttpDrugData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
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
        public void requestDataFromNet(Map<String, String> params,
                                       AbsUIResquestHandler<String> handler) {

        }

        @Override
        public String getDataFromCache() {
            return null;
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {

            // The framework is handed HttpDrug here; the other overrides in this class return null
            // or do nothing.
            return new HttpDrug();
        }

    }

    /**
     * 请求药品
     */
    class HttpDrug implements HttpPostRequestInterface {

        @Override
        public String bulidUrl() {
            return "http://api.example//store/medicineDetail.json";
        }

        @Override
        public Map<String, String> getPostParamMap() {
            // Built from the current field values at call time, so it sends whatever onCreate or
            // the last reply stored.
            Map<String, String> postParamMap = new HashMap<String, String>();
            postParamMap.put("token", AppConstants.getToken(ChuFangDrugActivity.this));
            postParamMap.put("goodsId", goodsId);
            postParamMap.put("propertyId", propertyId);
            return postParamMap;
        }

        @Override
        public void onRequestCompleted(String responseData) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(responseData);
                // Only returnCode "0" updates the screen; any other code leaves it as it was. A
                // missing key or malformed body throws JSONException, which is caught and printed.
                if (jsonObject.getString("returnCode").equals("0")) {
                    responseLoadDetail(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {

        }

    }

    /**
     * 请求分解处方
     */
    class HttpCFOrderData extends AbsBaseRequestData<String> {

        public HttpCFOrderData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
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
        public void requestDataFromNet(Map<String, String> params,
                                       AbsUIResquestHandler<String> handler) {

        }

        @Override
        public String getDataFromCache() {
            return null;
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {

            // Supplies HttpCFOrder as the request description, as HttpDrugData does with HttpDrug.
            return new HttpCFOrder();
        }

    }

    /**
     * 请求分解处方
     */
    class HttpCFOrder implements HttpPostRequestInterface {

        @Override
        public String bulidUrl() {
            return "http://api.example//pto/createPrescribedOrder.json";
        }

        @Override
        public Map<String, String> getPostParamMap() {
            Map<String, String> postParamMap = new HashMap<String, String>();
            postParamMap.put("token", AppConstants.getToken(ChuFangDrugActivity.this));
            // doctorId comes only from the Intent, unlike the goods ids, which come from the
            // parsed reply.
            postParamMap.put("doctorId", doctorId);
            // Safe from null here only because executeCFOrderData is called solely behind the
            // downGoods check in the click listener.
            postParamMap.put("goodsId", downGoods.goodsId);
            postParamMap.put("propertyId", downGoods.propertyId);
            return postParamMap;
        }

        @Override
        public void onRequestCompleted(String responseData) {
        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {

        }

    }

    private void initBanner(String[] imageUrl) {
        // Clearing the container first keeps dots from piling up if the detail loads more than
        // once.
        group = (LinearLayout) findViewById(R.id.viewGroup);
        group.removeAllViews();
        tips = new ImageView[imageUrl.length];
        for (int i = 0; i < imageUrl.length; i++) {
            ImageView imageView = new ImageView(this);
            // Each dot is 10 by 10 pixels with a 5 pixel gap to its right; the first starts
            // focused to match the gallery's initial item.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10,
                    10);
            lp.rightMargin = 5;
            imageView.setLayoutParams(lp);
            tips[i] = imageView;
            if (i == 0) {
                tips[i]
                        .setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i]
                        .setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            group.addView(imageView);
        }
        GoodsDetailGalleryAdapter adapter = new GoodsDetailGalleryAdapter(
                this, imageUrl);
        gallery.setAdapter(adapter);
        // Keeps the dots in step with the gallery: each selection change refocuses the matching
        // dot.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setImageBackground(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setImageBackground(int selectItems) {
        // Exactly the dot at selectItems is focused and all others unfocused, e.g. three images
        // with position 1 give unfocused, focused, unfocused; a position outside the array leaves
        // every dot unfocused.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i]
                        .setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i]
                        .setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }

    }

    /**
     * 获取药品详情数据
     *
     * @param strDetail
     */
    private void splitJsonData(String strDetail) {
        // Parses flat key/value text by hand: split on commas, then each piece on colons,
        // stripping quotes, braces and backslashes. For {"a":"1","b":"2"} this gives names a, b
        // and values 1, 2. Pieces without a colon are dropped, and a value holding a comma or
        // colon is cut at that character.
        String[] detailArray = strDetail.split(",");
        List<String> nameList = new ArrayList<String>();
        List<String> valueList = new ArrayList<String>();
        for (int i = 0; i < detailArray.length; i++) {
            String[] eachDetailArray = detailArray[i].split(":");
            if (eachDetailArray.length > 1) {
                nameList.add(eachDetailArray[0].replace("\"", "").replace("{", ""));
                valueList.add(eachDetailArray[1].replace("\"", "").replace("}", "").replace("\\", ""));
            }
        }
        otcAdapter = new ChuFangDrugAdapter(this, nameList, valueList);
        // The list's height is then fixed to its full content, so all rows show without the list
        // scrolling on its own.
        lv_detail.setAdapter(otcAdapter);
        setListViewHeightBasedOnChildren(lv_detail, otcAdapter);
    }

    /**
     * Sums each row's height measured with unconstrained specs (0 means UNSPECIFIED), plus one
     * divider between each pair of rows. For example, three 40 pixel rows with 1 pixel dividers
     * give 120 + 2 = 122. A null adapter leaves the layout unchanged.
     */
    public void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter adapter) {
        BaseAdapter homeAdapter = adapter;
        if (homeAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = homeAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // Passing null as the recycled view makes the adapter inflate a fresh row for each
            // measurement.
            View listItem = homeAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            int childHeight = listItem.getMeasuredHeight();
            totalHeight += childHeight;
        }
        totalHeight += (listView.getDividerHeight() * (homeAdapter.getCount() - 1));
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
