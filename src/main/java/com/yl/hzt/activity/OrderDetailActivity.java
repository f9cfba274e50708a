/*
 * Shows the details of one order. It reads orderId and status from the launching Intent, labels
 * the status, then posts orderId and token to an order-detail endpoint and fills the receiver,
 * item list, price and item-count views from the JSON reply. HttpPostData and HttpDeleteData pass
 * HttpPost and HttpDelete to the framework request base class; those two supply the URL, the
 * parameters and the success handling. The delete icon opens a confirmation dialog whose positive
 * button posts to a cancel endpoint, and the screen closes when that succeeds. The views must be
 * bound by initView before a reply is handled, since the handlers write straight into those
 * fields.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.OrderDetailAdapter;
import com.yl.hzt.bean.OrderDetail;
import com.yl.hzt.widgets.CustomChooseDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.StringUtil;

public class OrderDetailActivity extends AbsBaseActivity {

	private ListView lv;
	private String orderId;
	public TextView all_money;
	public TextView yunfei;
	public TextView shi_money;
	private ImageView againpay;
	private ImageView deleteorder;
	public TextView order_status;
	/**
	 * Raw status extra from the Intent; it only picks the label text and is not sent with any
	 * request.
	 */
	private String status;
	public TextView text_name;
	public TextView text_phone;
	public TextView text_address;
	public TextView order_num;
	public TextView dingdanhao;
	public OrderDetail.PtoOrderReceiveAddressView ptoOrderReceiveAddressView;
	public OrderDetailAdapter orderDetailadapter;
	public OrderDetail.ReturnObj returnObj;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.orderdetail);

		// orderId is shown as the order number, sent as a parameter by both HttpPost and
		// HttpDelete, and passed on to ShopActivity.
		orderId = getIntent().getStringExtra("orderId");
		dingdanhao = (TextView) findViewById(R.id.ordermess_num);
		dingdanhao.setText(orderId);
		status = getIntent().getStringExtra("status");
		order_status = (TextView) findViewById(R.id.ordermess_ok);

		// Binds the views before the first executeData, because onRequestCompleted writes to
		// text_name, lv, all_money and the other fields set here.
		initView();
		// The extra is rejected both when it is Java null and when it is the literal string
		// "null"; for example "2" shows 待发货, while an unlisted code such as "5" leaves the
		// layout's own text in place.
		if (!"null".equals(getIntent().getStringExtra("status"))
				&& getIntent().getStringExtra("status") != null) {
			status = getIntent().getStringExtra("status");
			if (status.equals("1")) {
				order_status.setText("待付款");
			} else if (status.equals("2")) {
				order_status.setText("待发货");
			} else if (status.equals("3")) {
				order_status.setText("待收货");
			} else if (status.equals("4")) {
				order_status.setText("已关闭");
			} else if (status.equals("6")) {
				order_status.setText("完成");
			} else if (status.equals("0")) {
				order_status.setText("未知状态");
			} else if (status.equals("9")) {
				order_status.setText("已取消");
			} else if (status.equals("101")) {
				order_status.setText("药店购买");
			}
		}
		executeData();
		initView();

		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("订单详情", new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		executeData();
	}

	/**
	 * Looks up every view the response handler fills and attaches the shared click listener to the
	 * pay and delete icons; running it again rebinds the same ids.
	 */
	public void initView() {
		text_name = (TextView) findViewById(R.id.ordermess_person);
		text_phone = (TextView) findViewById(R.id.ordermess_phone);
		text_address = (TextView) findViewById(R.id.ordermess_address);
		againpay = (ImageView) findViewById(R.id.againpay);
		againpay.setOnClickListener(click);
		deleteorder = (ImageView) findViewById(R.id.deleteorder);
		deleteorder.setOnClickListener(click);

		lv = (ListView) findViewById(R.id.ordermess_lv);
		all_money = (TextView) findViewById(R.id.ordermess_moneys);
		yunfei = (TextView) findViewById(R.id.ordermess_yunfei);
		shi_money = (TextView) findViewById(R.id.ordermess_realpay);
		order_num = (TextView) findViewById(R.id.ordermess_nums);

	}

	/**
	 * Each call builds a fresh request object with isCacheData false and starts it through the
	 * framework's excute().
	 */
	public void executeData() {
		HttpPostData http = new HttpPostData(this, false);
		http.excute();
	}

	public void executeDelete() {
		HttpDeleteData delete = new HttpDeleteData(this, false);
		delete.excute();
	}

	/**
	 * Dispatches by view id: againpay opens ShopActivity for this orderId, and deleteorder only
	 * builds a dialog, so no cancel request is sent unless the user confirms.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.againpay:
				Intent it_againpay = new Intent(OrderDetailActivity.this,
						ShopActivity.class);
				it_againpay.putExtra("orderId", orderId);
				startActivity(it_againpay);
				break;
			case R.id.deleteorder:
				final CustomChooseDialog dialog_back = new CustomChooseDialog(
						OrderDetailActivity.this);
				dialog_back.setTitle("确定要删除订单吗？");
				// Confirming starts the cancel request and closes the dialog; the outcome is
				// reported later by HttpDelete.onRequestCompleted.
				dialog_back.setOnPositiveListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						executeDelete();
						dialog_back.dismiss();
					}
				});

				dialog_back.setOnNegativeListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_back.dismiss();
					}
				});

				dialog_back.show();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Only getHttpRequestInterface does real work here; the other overrides return null or do
	 * nothing, so all reply handling for the detail request lives in HttpPost.
	 */
	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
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
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		public String getDataFromCache() {

			return null;
		}

	}

	/**
	 * Mirrors HttpPostData but hands the framework HttpDelete, so the same base class drives the
	 * cancel request.
	 */
	class HttpDeleteData extends AbsBaseRequestData<String> {

		public HttpDeleteData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDelete();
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

	class HttpPost implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://shop.example//pto/patientOrderDetail.json";
		}

		/**
		 * 请求成功完成的处理
		 */
		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// Only returnCode "0" updates the screen; any other code leaves the views as they
				// were, and a reply that is not JSON or lacks returnCode ends in the JSONException
				// handler.
				if (jsonObject.getString("returnCode").equals("0")) {
					Gson gson = new Gson();
					OrderDetail orderMessage = gson.fromJson(responseData,
							OrderDetail.class);
					// Visibility comes from the orderStatus in the reply, not the Intent extra:
					// only statuses "0" and "1" show the delete icon.
					if (orderMessage.returnObj.orderStatus.equals("0")
							|| orderMessage.returnObj.orderStatus.equals("1")) {
						deleteorder.setVisibility(View.VISIBLE);
					} else {
						deleteorder.setVisibility(View.GONE);
					}
					List<OrderDetail.PtoOrderDetailList> ptoOrderDetailList = orderMessage.returnObj.ptoOrderDetailList;
					OrderDetailAdapter orderDetailadapter = new OrderDetailAdapter(
							OrderDetailActivity.this, ptoOrderDetailList);
					lv.setAdapter(orderDetailadapter);
					// The list is sized to the total height of all its rows, measured after the
					// adapter is attached.
					setListViewHeightBasedOnChildren(lv, orderDetailadapter);

					ptoOrderReceiveAddressView = orderMessage.returnObj.ptoOrderReceiveAddressView;
					if (ptoOrderReceiveAddressView != null) {

						text_phone.setText(ptoOrderReceiveAddressView.telephone);

						String district = ptoOrderReceiveAddressView.district;
						String city = ptoOrderReceiveAddressView.city;
						String county = ptoOrderReceiveAddressView.county;
						String detailAdres = "";
						// Each address part is appended only when it is neither null nor the
						// string "null", with no separator; district "A", city "null" and county
						// "C" give "AC".
						if (!"null".equals(district) && district != null) {
							detailAdres += district;
						}
						if (!"null".equals(city) && city != null) {
							detailAdres += city;
						}
						if (!"null".equals(county) && county != null) {
							detailAdres += county;
						}
						text_address.setText(detailAdres);
						text_name.setText(ptoOrderReceiveAddressView.receiver);
					}

					all_money.setText("￥"
							+ orderMessage.returnObj.totalPrice);
					yunfei.setText("￥"
							+ orderMessage.returnObj.freightPrice);
					double allMoney = StringUtil
							.toDouble(orderMessage.returnObj.totalPrice)
							+ StringUtil
									.toDouble(orderMessage.returnObj.freightPrice);
					DecimalFormat df = new DecimalFormat("##0.00");
					String money = df.format(allMoney);
					shi_money.setText("￥" + money);
					// Sums each item's num as an int; nums "2" and "3" give "5件", and a null list
					// gives "0件". A non-numeric num throws NumberFormatException, which the
					// JSONException catch does not handle.
					int goodsTotalNum = 0;
					if (orderMessage.returnObj.ptoOrderDetailList != null) {
						int Size = orderMessage.returnObj.ptoOrderDetailList
								.size();
						for (int i = 0; i < Size; i++) {
							goodsTotalNum = goodsTotalNum
									+ Integer.parseInt(orderMessage.returnObj.ptoOrderDetailList
											.get(i).num)
									* 1;

						}
					}
					order_num.setText(goodsTotalNum + "件");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 请求失败处理
		 */
		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		/**
		 * 请求的参数
		 */
		@Override
		public Map<String, String> getPostParamMap() {
			// The detail request sends exactly two parameters: this screen's orderId and the
			// stored login token.
			Map<String, String> map = new HashMap<String, String>();
			map.put("orderId", orderId);
			map.put("token", AppConstants.getToken(OrderDetailActivity.this));
			return map;
		}

	}

	class HttpDelete implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://shop.example//pto/cancelPatientOrder.json";
		}

		/**
		 * 请求成功完成的处理
		 */
		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);
				// On success a toast appears and finish() closes the screen; any other returnCode
				// shows the failure toast and the screen stays open.
				if (jsonObject.getString("returnCode").equals("0")) {
					Toast.makeText(OrderDetailActivity.this, "删除订单成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(OrderDetailActivity.this, "删除订单失败",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 请求失败处理
		 */
		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		/**
		 * 请求的参数
		 */
		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(OrderDetailActivity.this));
			map.put("orderId", orderId);
			return map;
		}

	}

	/**
	 * Builds every row with getView and no recycled view, measures it with measure(0, 0)
	 * (unspecified size in both directions) and sums the heights, then adds one divider height for
	 * each gap between rows; three 100px rows with a 2px divider give 300 + 2 × 2 = 304. A null
	 * adapter returns without changing the list.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,
			BaseAdapter homeAdapter) {
		if (homeAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = homeAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = homeAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (homeAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);

	}

}
