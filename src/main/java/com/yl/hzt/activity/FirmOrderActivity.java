/*
 * Confirm-order screen: it takes the cart goods chosen on the previous screen, joins their ids and
 * posts them to create an order. The reply fills the goods list, receiving address, payment choice
 * and price totals. The shared firmOrder field, set by that reply, supplies the orderId for the
 * two follow-up posts. One post changes the order's address after the user picks one in
 * AddressManagerActivity. The other changes the pay type whenever a payment radio button becomes
 * checked. Each request pairs an AbsBaseRequestData subclass that hands out an
 * HttpPostRequestInterface with the implementation holding the parameters, URL and reply handling;
 * the pay button validates the form before opening PayActivity.
 */
package com.yl.hzt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.FirmOrderAdapter;
import com.yl.hzt.bean.Address;
import com.yl.hzt.bean.FirmOrder;
import com.yl.hzt.bean.Goods;
import com.yl.hzt.bean.GoodsOrder;
import com.yl.hzt.util.StringUtils;
import com.yl.hzt.util.ToastUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.exception.LogUtil;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.StringUtil;

public class FirmOrderActivity extends AbsBaseActivity {
    private ListView lv;
    private RelativeLayout rl_one, rl_person;
    private ImageView go_pay;
    private TextView name;
    private TextView telephone;
    private TextView manager_address;
    TextView tv_firmorder_person, tv_firmorder_phone, tv_firmorder_address;
    /**
     * The three payment buttons are kept exclusive by their own listeners in initView, each of
     * which unchecks the other two when it becomes checked.
     */
    RadioButton firmorder_weixin, firmorder_wangyin, firmorder_yinhang;
    TextView ordermess_nums, ordermess_moneys, ordermess_yunfei, firmorder_realpay;
    private FirmOrderAdapter adapter;
    /**
     * Replaced in loadIntent by the "select" extra of the launching Intent.
     */
    private List<Goods> listGoods = new ArrayList<Goods>();
    /**
     * Empty at first, so the adapter set in onCreate shows no rows until the create-order reply
     * swaps in the server's detail list.
     */
    private List<FirmOrder.PtoOrderDetail> listPtoOrder = new ArrayList<FirmOrder.PtoOrderDetail>();
    /**
     * Comma-joined cart ids built in loadIntent, for example ids 12 and 15 give "12,15"; stays
     * empty when no goods were passed.
     */
    String goodsCarId = "";//传递给服务端的商品列表ids
    /**
     * Matched in onActivityResult to recognise the result of AddressManagerActivity.
     */
    protected int REQUESTCODE_ORDER_ADDRESS = 1000;
    private FirmOrderAdapter firmOrderAdapter;
    /**
     * Parsed create-order reply; null until that reply arrives, which is why the pay button and
     * exeNetworkRequestChangePayType test it before use.
     */
    private FirmOrder firmOrder;
    /**
     * Read by httpPostPayApi when it builds its parameters, so each radio listener sets it before
     * starting the request.
     */
    String payType = "0";//支付方式 必填，0：微信，1：网银，2：银行汇款
    private FirmOrder.PtoOrderReceiveAddressView ptoOrderReceiveAddressView;
    private FirmOrder.PtoOrderInfo ptoOrderInfo;
    /**
     * Id of the address picked in AddressManagerActivity, read by HttpAddressApi as
     * receiveAddressId.
     */
    private String receiveAddressId;
    /**
     * Order returned by the pay-type change; its totals replace those shown from the create-order
     * reply.
     */
    public GoodsOrder goodsOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRdContentView(R.layout.firmorder);
        // loadIntent must run before the create-order request because HttpPost sends goodsCarId as
        // shoppingCartIds, and initView must run before any reply writes to the views.
        loadIntent();
        initView();
        HttpPostData http = new HttpPostData(this, false);
        http.excute();
        setNavigationBarLeftImageBack(R.drawable.back_jiantou);
        setNavigationBarLeftTextBack("确认订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Placeholder adapter over the still-empty list; HttpPost.onRequestCompleted installs a
        // new adapter on the server's list.
        firmOrderAdapter = new FirmOrderAdapter(this, listPtoOrder);
        lv.setAdapter(firmOrderAdapter);
        // 处理ListView的自适应高度
        setListViewHeightBasedOnChildren(lv, firmOrderAdapter);

    }

    // 注册支付方式
    private void exeNetworkRequestChangePayType() {
        // Both request parameters and the reply handling dereference firmOrder.returnObj, so
        // nothing is sent before an order has been created.
        if (firmOrder == null || firmOrder.returnObj == null) {
            return;
        }
        httpPostPay post = new httpPostPay(this, false);
        post.excute();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sizes the ListView to show every row at once: each row is inflated and measured, the heights
     * are summed, and n−1 divider heights are added. For example, three rows of 100 px with a 2 px
     * divider give 300 + 2 × 2 = 304. A null adapter leaves the layout unchanged.
     */
    public void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter listAdapter) {
        // 获取ListView对应的Adapter
        if (listAdapter != null) {
            int totalHeight = 0;
            final BaseAdapter homeAdapter = listAdapter;
            for (int i = 0, len = homeAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = homeAdapter.getView(i, null, listView);
                if (listItem != null) {
                    // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so each row reports the
                    // height it wants regardless of the list's width.
                    listItem.measure(0, 0); // 计算子项View 的宽高
                    int childHeight = listItem.getMeasuredHeight(); // 统计所有子项的总高度
                    totalHeight += childHeight;
                }
            }
            // n rows are separated by n−1 dividers.
            totalHeight += listView.getDividerHeight() * (homeAdapter.getCount() - 1);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
    }

    /**
     * 获取数据
     */
    @SuppressWarnings("unchecked")
    private void loadIntent() {
        listGoods = (ArrayList<Goods>) getIntent().getSerializableExtra("select");
        for (int i = 0; i < listGoods.size(); i++) {
            // Every id gets a trailing comma, for example ids 3 and 7 give "3,7,"; the step below
            // cuts the final comma to give "3,7".
            goodsCarId = goodsCarId + listGoods.get(i).id + ",";
        }
        // 去掉最后一个逗号
        if (goodsCarId.length() > 0) {
            goodsCarId = goodsCarId.substring(0, goodsCarId.length() - 1);
        }

    }

    /**
     * 初始化
     */
    public void initView() {
        lv = (ListView) findViewById(R.id.firmorder_lv);
        // The field rl_one holds the view with id rl_one_empty (shown when there is no address),
        // and rl_person holds id rl_one (the filled address). The replies toggle between them, and
        // both open the address manager.
        rl_one = (RelativeLayout) findViewById(R.id.rl_one_empty);
        rl_one.setOnClickListener(click);
        rl_person = (RelativeLayout) findViewById(R.id.rl_one);
        rl_person.setOnClickListener(click);
        go_pay = (ImageView) findViewById(R.id.firmorder_gopay);
        go_pay.setOnClickListener(click);
        name = (TextView) findViewById(R.id.tv_firmorder_person);
        telephone = (TextView) findViewById(R.id.tv_firmorder_phone);
        manager_address = (TextView) findViewById(R.id.tv_firmorder_address);
        firmorder_weixin = (RadioButton) findViewById(R.id.firmorder_weixin);
        // Reacts only to becoming checked. payType is set before the request starts because the
        // request reads it. The other two buttons are then unchecked, and their listeners ignore
        // unchecked events, so this does not cascade.
        firmorder_weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "0";
                    exeNetworkRequestChangePayType();// 切换支付方式
                    firmorder_wangyin.setChecked(false);
                    firmorder_yinhang.setChecked(false);
                }
            }
        });
        firmorder_wangyin = (RadioButton) findViewById(R.id.firmorder_wangyin);
        // Same pattern as above for pay type "1".
        firmorder_wangyin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "1";
                    exeNetworkRequestChangePayType();// 切换支付方式
                    firmorder_weixin.setChecked(false);
                    firmorder_yinhang.setChecked(false);
                }
            }
        });
        firmorder_yinhang = (RadioButton) findViewById(R.id.firmorder_yinhang);
        // Same pattern as above for pay type "2".
        firmorder_yinhang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "2";
                    exeNetworkRequestChangePayType();// 切换支付方式
                    firmorder_weixin.setChecked(false);
                    firmorder_wangyin.setChecked(false);
                }
            }
        });
        // The item-count text sits in the view with id shop_nums.
        ordermess_nums = (TextView) findViewById(R.id.shop_nums);
        ordermess_moneys = (TextView) findViewById(R.id.ordermess_moneys);
        ordermess_yunfei = (TextView) findViewById(R.id.ordermess_yunfei);
        firmorder_realpay = (TextView) findViewById(R.id.firmorder_realpay);
    }

    /**
     * 监听处理
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // Both address rows open the address manager for a result handled in onActivityResult.
            case R.id.rl_one:
            case R.id.rl_one_empty:
                // 管理地址
                Intent it_person = new Intent(FirmOrderActivity.this, AddressManagerActivity.class);
                startActivityForResult(it_person, REQUESTCODE_ORDER_ADDRESS);
                break;
            // Checks run in order: a receiver name must be shown, the button that sets payType "1"
            // must be checked, and an order must exist; the first failing check shows its toast
            // and stops.
            case R.id.firmorder_gopay:
                if (StringUtils.isEmptyOrNull(name.getText().toString())) {
                    // 进行提示
                    ToastUtils.showToast(FirmOrderActivity.this, "必须填写收货地址");
                } else if (!firmorder_wangyin.isChecked()) {
                    ToastUtils.showToast(FirmOrderActivity.this, "请选择支付方式");
                } else if (firmOrder == null || firmOrder.returnObj == null) {
                    ToastUtils.showToast(FirmOrderActivity.this, "网络不给力!");
                } else {
                    Intent it_pay = new Intent(FirmOrderActivity.this, PayActivity.class);
                    // The orderId extra is added only when the id is non-null and not the text
                    // "null".
                    if (!"null".equals(firmOrder.returnObj.orderId) && firmOrder.returnObj.orderId != null)
                        it_pay.putExtra("orderId", firmOrder.returnObj.orderId);
                    double allMoney = StringUtil.toDouble(firmOrder.returnObj.totalPrice) + StringUtil.toDouble(firmOrder.returnObj.freightPrice);
                    // 格式化
                    DecimalFormat   df   =new DecimalFormat("0.00");
                    if (!"null".equals(allMoney)) {
                        String totalFee = df.format(allMoney);
                        it_pay.putExtra("tradeAmount", totalFee + "");
                    }
                    startActivity(it_pay);
                }
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying an "address" extra updates anything.
        if (requestCode == REQUESTCODE_ORDER_ADDRESS) {
            // 返回
            if (resultCode == Activity.RESULT_OK) {
                Serializable object = data.getSerializableExtra("address");
                if (object != null) {
                    Address address = (Address) object;
                    name.setText(address.receiver);
                    telephone.setText(address.telephone);
                    String district = address.district;
                    String city = address.city;
                    String county = address.county;
                    String detailAdres = "";
                    // When district, city and county are all null or the text "null", only
                    // detailAddress is shown. Otherwise missing parts become empty through
                    // addressPart, for example district "A", city null, county "C" and detail "D"
                    // give "ACD".
                    if (("null".equals(district) || district == null) && ("null".equals(city) || city == null) && ("null".equals(county) || county == null)) {
                        detailAdres = detailAdres + address.detailAddress;
                        manager_address.setText(detailAdres);
                    } else {
                        detailAdres = addressPart(district) + addressPart(city) + addressPart(county) + address.detailAddress;
                        manager_address.setText(detailAdres);
                    }
                    // Stored before the request starts because HttpAddressApi reads it when
                    // building its parameters.
                    receiveAddressId = address.id;
                    httpPostAddress postAddress = new httpPostAddress(this, false);
                    postAddress.excute();
                }
            }

        }
    }

    /**
     * Request wrapper for the address change; HttpAddressApi, returned below, carries the
     * parameters, URL and reply handling.
     */
    class httpPostAddress extends AbsBaseRequestData<String> {

        public httpPostAddress(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpAddressApi();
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

        @Override
        protected String resolveJsonToObject(String jsonData) {
            return null;
        }
    }

    class HttpAddressApi implements HttpPostRequestInterface {

        @Override
        public Map<String, String> getPostParamMap() {
            // Sends token, orderId and receiveAddressId; when no order exists yet only the token
            // is put in the map.
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", AppConstants.getToken(FirmOrderActivity.this));
            if (firmOrder != null) {
                map.put("orderId", firmOrder.returnObj.orderId);
                map.put("receiveAddressId", receiveAddressId);
            }
            return map;
        }

        @Override
        public String bulidUrl() {
            return "http://hzt.example//pto/changeOrderReciveAddress.json";
        }

        @Override
        public void onRequestCompleted(String responseData) {
            // On returnCode "0", returnObj.ptoOrderReceiveAddressView is parsed as an Address. A
            // receiver other than the text "null" shows the filled address row; otherwise the
            // empty row is shown. A malformed reply is logged and leaves the views as they were.
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                if (jsonObject.getString("returnCode").equals("0")) {
                    Gson gson = new Gson();
                    Address address = gson.fromJson(jsonObject.getJSONObject("returnObj").getString("ptoOrderReceiveAddressView"), Address.class);
                    if (!"null".equals(address.receiver)) {
                        rl_person.setVisibility(View.VISIBLE);
                        rl_one.setVisibility(View.GONE);
                        name.setText(address.receiver);
                        telephone.setText(address.telephone);
                        String manage_add = addressPart(address.district) + addressPart(address.city) + addressPart(address.county);
                        manage_add = manage_add + address.detailAddress;
                        manager_address.setText(manage_add);
                    } else {
                        rl_person.setVisibility(View.GONE);
                        rl_one.setVisibility(View.VISIBLE);
                    }

                }
            } catch (JSONException e) {
                LogUtil.e(FirmOrderActivity.this, e.getMessage());
            }

        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            Log.i("aaa", requestErrorMsg);
            ToastUtils.showToast(FirmOrderActivity.this, "网络不给力!");
        }
    }

    /**
     * Request wrapper for creating the order, started once from onCreate; HttpPost supplies its
     * behaviour.
     */
    class HttpPostData extends AbsBaseRequestData<String> {

        public HttpPostData(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new HttpPost();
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

        @Override
        protected String resolveJsonToObject(String jsonData) {
            return null;
        }

    }

    /**
     * 联网获取数据
     */
    class HttpPost implements HttpPostRequestInterface {

        @Override
        public Map<String, String> getPostParamMap() {
            // Creates the order from the comma-joined cart ids in goodsCarId, together with the
            // token and a doctorId of "0".
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", AppConstants.getToken(FirmOrderActivity.this));
            map.put("shoppingCartIds", goodsCarId);
            map.put("doctorId", "0");
            return map;
        }

        @Override
        public String bulidUrl() {
            return "http://hzt.example//pto/createPatientOrder.json";
        }

        @SuppressWarnings("static-access")
        @Override
        public void onRequestCompleted(String responseData) {
            Gson gson = new Gson();
            // The whole reply is parsed into FirmOrder, and only returnCode "0" updates the
            // screen; firmOrder is kept either way, so later checks see the parsed object.
            firmOrder = gson.fromJson(responseData, FirmOrder.class);
            if (firmOrder.returnCode.equals("0")) {
                // 1.先处理订单商品信息
                ptoOrderInfo = firmOrder.returnObj;
                // The list field and adapter are both replaced and the height recomputed, because
                // the adapter made in onCreate still holds the old empty list.
                listPtoOrder = ptoOrderInfo.ptoOrderDetailList;
                firmOrderAdapter = new FirmOrderAdapter(FirmOrderActivity.this, listPtoOrder);
                lv.setAdapter(firmOrderAdapter);
                // 处理ListView的自适应高度
                setListViewHeightBasedOnChildren(lv, firmOrderAdapter);
                // 2.服务端地址对象
                ptoOrderReceiveAddressView = ptoOrderInfo.ptoOrderReceiveAddressView;
                // A null address view means the order has no receiving address yet, so the empty
                // row invites the user to pick one.
                if (ptoOrderReceiveAddressView != null) {
                    rl_person.setVisibility(View.VISIBLE);
                    rl_one.setVisibility(View.GONE);
                    name.setText(ptoOrderReceiveAddressView.receiver);
                    telephone.setText(ptoOrderReceiveAddressView.telephone);
                    manager_address.setText(addressPart(ptoOrderReceiveAddressView.district) + addressPart(ptoOrderReceiveAddressView.city) + addressPart(ptoOrderReceiveAddressView.county));
                } else {
                    rl_person.setVisibility(View.GONE);
                    rl_one.setVisibility(View.VISIBLE);
                }

                // 3.支付方式
                firmOrder.returnObj.payType = "1";
                // CompoundButton.setChecked calls the listener whenever the state changes. Because
                // firmOrder is already set here, checking a button that was unchecked also sets
                // payType and posts a pay-type change.
                if (firmOrder.returnObj.payType.equals("0")) {
                    firmorder_weixin.setChecked(true);
                    firmorder_wangyin.setChecked(false);
                    firmorder_yinhang.setChecked(false);
                } else if (firmOrder.returnObj.payType.equals("1")) {
                    firmorder_weixin.setChecked(false);
                    firmorder_wangyin.setChecked(true);
                    firmorder_yinhang.setChecked(false);
                } else {
                    firmorder_weixin.setChecked(false);
                    firmorder_wangyin.setChecked(false);
                    firmorder_yinhang.setChecked(true);
                }

                // Sums num over the order details, for example nums 2 and 3 show "5件".
                int goodsTotalNum = 0;
                if (!"null".equals("firmOrder.returnObj.ptoOrderDetailList") && firmOrder.returnObj.ptoOrderDetailList != null) {
                    for (int i = 0; i < firmOrder.returnObj.ptoOrderDetailList.size(); i++) {
                        FirmOrder.PtoOrderDetail ptoOrder = firmOrder.returnObj.ptoOrderDetailList.get(i);
                        int shopNum = ptoOrder.num;
                        int total = 1 * shopNum;
                        goodsTotalNum = goodsTotalNum + total;
                    }
                }

                // 4.商品的数量
                ordermess_nums.setText(goodsTotalNum + "件");
                // 5.商品的总金额
                ordermess_moneys.setText("￥" + firmOrder.returnObj.totalPrice);
                // 6.运费
                ordermess_yunfei.setText("￥" + firmOrder.returnObj.freightPrice);
                // 7.实付金额
                double allMoney = StringUtil.toDouble(firmOrder.returnObj.totalPrice) + StringUtil.toDouble(firmOrder.returnObj.freightPrice);
                firmorder_realpay.setText("￥" + allMoney);
            }

        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            // Failure leaves firmOrder null, so later taps on the pay button show the same toast.
            ToastUtils.showToast(FirmOrderActivity.this, "网络不给力!");
        }
    }

    /**
     * Request wrapper for the pay-type change, started only through exeNetworkRequestChangePayType
     * after its firmOrder check.
     */
    class httpPostPay extends AbsBaseRequestData<String> {

        public httpPostPay(Context mcontext, boolean isCacheData) {
            super(mcontext, isCacheData);
        }

        @Override
        public HttpRequestInterface getHttpRequestInterface() {
            return new httpPostPayApi();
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

        @Override
        protected String resolveJsonToObject(String jsonData) {
            return null;
        }
    }

    class httpPostPayApi implements HttpPostRequestInterface {

        @Override
        public Map<String, String> getPostParamMap() {
            // Reads firmOrder.returnObj.orderId with no check of its own, relying on the guard in
            // exeNetworkRequestChangePayType.
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", AppConstants.getToken(FirmOrderActivity.this));
            map.put("orderId", firmOrder.returnObj.orderId);
            map.put("payType", payType);
            return map;
        }

        @Override
        public String bulidUrl() {
            return "http://hzt.example//pto/changeOrderPayType.json";
        }

        @Override
        public void onRequestCompleted(String responseData) {
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                if (jsonObject.getString("returnCode").equals("0")) {
                    Gson gson = new Gson();
                    goodsOrder = gson.fromJson(jsonObject.getString("returnObj"), new TypeToken<GoodsOrder>() {
                    }.getType());
                    if (goodsOrder.patientOrderDetailList != null) {
                        LogUtil.d(FirmOrderActivity.this, "patientOrderDetailList");
                    }

                    // When the server's payType matches the button already checked, setChecked
                    // changes nothing and no further pay-type request is sent through the
                    // listeners.
                    if (goodsOrder.payType.equals("0")) {
                        firmorder_weixin.setChecked(true);
                        firmorder_wangyin.setChecked(false);
                        firmorder_yinhang.setChecked(false);
                    } else if (goodsOrder.payType.equals("1")) {
                        firmorder_weixin.setChecked(false);
                        firmorder_wangyin.setChecked(true);
                        firmorder_yinhang.setChecked(false);
                    } else {
                        firmorder_weixin.setChecked(false);
                        firmorder_wangyin.setChecked(false);
                        firmorder_yinhang.setChecked(true);
                    }

                    // 商品数量
                    int goodsTotalNum = 0;
                    if (!"null".equals(goodsOrder.patientOrderDetailList) && goodsOrder.patientOrderDetailList != null) {
                        for (int i = 0; i < firmOrder.returnObj.ptoOrderDetailList.size(); i++) {
                            FirmOrder.PtoOrderDetail ptoOrder = firmOrder.returnObj.ptoOrderDetailList.get(i);
                            int shopNum = ptoOrder.num;
                            int total = 1 * shopNum;
                            goodsTotalNum = goodsTotalNum + total;
                        }
                    }

                    // 5.商品的总金额
                    ordermess_moneys.setText("￥" + goodsOrder.totalPrice);
                    // 6.运费
                    ordermess_yunfei.setText("￥" + goodsOrder.freightPrice);
                    // 7.实付金额
                    double allMoney = StringUtil.toDouble(goodsOrder.totalPrice) + StringUtil.toDouble(goodsOrder.freightPrice);
                    firmorder_realpay.setText("￥" + allMoney);

                }
            } catch (JSONException e) {
                LogUtil.e(FirmOrderActivity.this, e.getMessage());
            }

        }

        @Override
        public void onRequestFailured(String requestErrorMsg) {
            ToastUtils.showToast(FirmOrderActivity.this, "网络不给力!");
        }
    }

    /** A part of an address as shown: empty where the part is missing. */
    private String addressPart(String part) {
        return part == null || "null".equals(part) ? "" : part;
    }

}
