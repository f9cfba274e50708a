/*
 * Shows one B2C order's details. onCreate reads the order id and status from the launching intent
 * and binds the views in initView. loadData then fills the receiver, amounts, order number and
 * product list from more intent extras. The delete button opens a confirmation dialog whose
 * positive choice posts the order id and token through HttpDeleteData and HttpDelete, and the
 * screen closes when the server returns returnCode "0". The pay-again button hands the order id to
 * ShopActivity, and a detail request built from HttpPostData and HttpPost can refill the same
 * views from the server's JSON.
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
import com.yl.hzt.adapter.BtwocOrderDetailAdapter;
import com.yl.hzt.adapter.OrderDetailAdapter;
import com.yl.hzt.bean.AllOrder_btwoc;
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

/**
 * 全部-B2C订单详情
 */
public class AllOrder_btwocDetailActivity extends AbsBaseActivity{
	public	OrderDetailAdapter orderDetailadapter;
	private ListView lv;
	private ImageView againpay,deleteorder;
	/**
	 * orderId comes from the "orderId" extra and is sent by both requests and passed to
	 * ShopActivity. status starts as the "status" extra and is replaced by processStatCode when
	 * that extra is present.
	 */
	private String orderId,status;
	public TextView order_status,all_money,yunfei,shi_money,order_num,text_name,text_phone,text_address,dingdanhao;
	public OrderDetail.ReturnObj returnObj;
	/**
	 * Set from the detail response. It stays null until that response arrives or when the response
	 * has no address.
	 */
	public OrderDetail.PtoOrderReceiveAddressView ptoOrderReceiveAddressView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.orderdetail);
		orderId=getIntent().getStringExtra("orderId");
		dingdanhao=(TextView)findViewById(R.id.ordermess_num);
		status=getIntent().getStringExtra("status");
		order_status=(TextView)findViewById(R.id.ordermess_ok);
		initView();
		// Runs only when processStatCode is present and is not the literal text "null". "1" or "2"
		// shows 待收货, "0" shows 待付款 and "3" shows 已取消. Any other code leaves the label unchanged
		// but still overwrites status.
		if(!"null".equals(getIntent().getStringExtra("processStatCode"))&&getIntent().getStringExtra("processStatCode")!=null){
			status=getIntent().getStringExtra("processStatCode");
			if(status.equals("1")||status.equals("2")){
				order_status.setText("待收货");
			}else if(status.equals("0")){
				order_status.setText("待付款");
			}else if(status.equals("3")){
				order_status.setText("已取消");
			}
		}
		
		initView();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("订单详情", new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();

			}

		});
		// Must come after initView, because loadData writes into the views initView looks up and
		// would hit null fields otherwise.
		loadData();

	}
	/**
	 * Fills the screen only from intent extras. The order total shows totalAmount and the amount
	 * paid totalAmount plus freight, each with a "￥:" prefix. Freight is also shown on its own line.
	 */
	public void loadData(){
		String receiverName=getIntent().getStringExtra("receiverName");
		text_name.setText(receiverName);
		String receiverAddr=getIntent().getStringExtra("receiverAddr");
		text_address.setText(receiverAddr);
		String receiverMobile=getIntent().getStringExtra("receiverMobile");
		text_phone.setText(receiverMobile);
		String totalAmount=getIntent().getStringExtra("totalAmount");
		String freightAmount=getIntent().getStringExtra("freightAmount");
		DecimalFormat df = new DecimalFormat("0.00");
		// Only the paid amount is formatted. For example, totalAmount "12.5" and freightAmount "3"
		// show "￥:15.50" here, while all_money below shows the raw "￥:12.5".
		shi_money.setText("￥:" + df.format(StringUtil.toDouble(totalAmount)+StringUtil.toDouble(freightAmount)));
		all_money.setText("￥:" + totalAmount);
		String orderNum=getIntent().getStringExtra("orderNum");
		dingdanhao.setText(orderNum);
		yunfei.setText("￥:" + freightAmount);
		// The "productList" extra must hold a serialized list of this element type. The cast is
		// unchecked, so a different type only fails when an element is read.
		List<AllOrder_btwoc.ReturnObj.ProductList> listProductLists=(List<AllOrder_btwoc.ReturnObj.ProductList>)getIntent().getSerializableExtra("productList");
		// The label shows the sum of the products' nums. An empty list gives "0件".
		int shopSum=0;
		for (int i = 0; i < listProductLists.size(); i++) {
			// num must be an integer string. "2.0" or an empty value throws NumberFormatException,
			// which nothing here catches.
			shopSum+=Integer.parseInt(listProductLists.get(i).num);
		}
		order_num.setText(shopSum+"件");
		BtwocOrderDetailAdapter btwocOrderDetailAdapter=new BtwocOrderDetailAdapter(this, listProductLists);
		lv.setAdapter(btwocOrderDetailAdapter);
		// Called after the adapter is set, because the height is measured from that adapter's
		// rows.
		setListViewHeightBasedOnChildren(lv,btwocOrderDetailAdapter);
		
	}
	public void initView(){
		
		text_name = (TextView) findViewById(R.id.ordermess_person);	
		text_phone = (TextView) findViewById(R.id.ordermess_phone);
		text_address = (TextView) findViewById(R.id.ordermess_address);
		
		againpay=(ImageView)findViewById(R.id.againpay);
		// Both buttons share the click listener, which dispatches on the view id.
		againpay.setOnClickListener(click);
		deleteorder=(ImageView)findViewById(R.id.deleteorder);
		deleteorder.setOnClickListener(click);
		lv=(ListView)findViewById(R.id.ordermess_lv);
		all_money=(TextView)findViewById(R.id.ordermess_moneys);
		yunfei=(TextView)findViewById(R.id.ordermess_yunfei);
		shi_money=(TextView)findViewById(R.id.ordermess_realpay);
		order_num=(TextView)findViewById(R.id.ordermess_nums);
	}
	View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.deleteorder:
				final CustomChooseDialog dialog_back=new CustomChooseDialog(AllOrder_btwocDetailActivity.this);
				dialog_back.setTitle("确定要删除订单吗？");
				dialog_back.setOnPositiveListener(new View.OnClickListener() {		
					@Override
					public void onClick(View view) {
						// This only starts the request, and the result is handled in
						// HttpDelete.onRequestCompleted. The dialog is dismissed at once whatever
						// the server later answers.
						executeDelete();
									
						dialog_back.dismiss();
						
					}
				});
				dialog_back.setOnNegativeListener(new View.OnClickListener() {		
					@Override
					public void onClick(View view) {
								
						dialog_back.dismiss();
						
					}
				});
				dialog_back.show();				
				break;
			case R.id.againpay:
				Intent it_againpay=new Intent(AllOrder_btwocDetailActivity.this,ShopActivity.class);
				it_againpay.putExtra("orderId", orderId);
				startActivity(it_againpay);
				break;
			}
		}
	};
	//获取订单详情
		public void executeData(){
			HttpPostData http=new HttpPostData(this, false);
			http.excute();
		}
		/**
		 * Lets excute() run HttpPost, which holds the URL, the parameters and the response
		 * handling.
		 */
		class HttpPostData extends AbsBaseRequestData<String>{

			public HttpPostData(Context mcontext, boolean isCacheData) {
				super(mcontext, isCacheData);
			}

			@Override
			public HttpRequestInterface getHttpRequestInterface() {
				return new HttpPost();
			}

			@Override
			protected String resolveJsonToObject(String jsonData) {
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

			@Override
			protected String getCacheFileName() {
				return null;
			}
		}
		class HttpPost implements HttpPostRequestInterface{

			@Override
			public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject=new JSONObject(responseData);
				// A response without returnCode throws JSONException, which is only printed below,
				// so the views keep what loadData put there.
				String returnCode=jsonObject.getString("returnCode");
				
				if(returnCode.equals("0")){
					Gson gson=new Gson();
					OrderDetail orderMessage=gson.fromJson(responseData,OrderDetail.class);
					
					// The delete button is shown only for orderStatus "0" or "1" and hidden for
					// every other status.
					if(orderMessage.returnObj.orderStatus.equals("0")||orderMessage.returnObj.orderStatus.equals("1")){
						deleteorder.setVisibility(View.VISIBLE);
					}else{
						deleteorder.setVisibility(View.GONE);
					}
					List<OrderDetail.PtoOrderDetailList> ptoOrderDetailList=orderMessage.returnObj.ptoOrderDetailList;
					ptoOrderReceiveAddressView=orderMessage.returnObj.ptoOrderReceiveAddressView;
					// Without an address object, name, phone and address keep the values taken
					// from the intent.
					if(ptoOrderReceiveAddressView!=null){
					text_phone.setText(ptoOrderReceiveAddressView.telephone);
					String s_address1=ptoOrderReceiveAddressView.district;
					String s_address2=ptoOrderReceiveAddressView.city;
					String s_address3=ptoOrderReceiveAddressView.county;
					String s_address;
					// If any of the three parts is set and is not the text "null", the set parts are joined
					// as district, city, county. Otherwise the address line is cleared.
					if((!"null".equals(s_address1)&&s_address1!=null)||(!"null".equals(s_address2)&&s_address2!=null)||(!"null".equals(s_address3)&&s_address3!=null)){
					s_address=("null".equals(s_address1)||s_address1==null?"":s_address1)+("null".equals(s_address2)||s_address2==null?"":s_address2)+("null".equals(s_address3)||s_address3==null?"":s_address3);
					}else{
						s_address="";
					}
					text_address.setText(s_address);
					text_name.setText(ptoOrderReceiveAddressView.receiver);
					}
					
					// Unlike loadData, these amounts use the "￥" prefix without a colon.
					all_money.setText("￥"+orderMessage.returnObj.totalPrice);
					yunfei.setText("￥"+orderMessage.returnObj.freightPrice);
					// The amount paid is the total plus freight. For example, "12.5" plus "3"
					// gives 15.5, which is shown as "15.50", and 0.5 as "0.50".
					double allMoney=StringUtil.toDouble(orderMessage.returnObj.totalPrice)+StringUtil.toDouble(orderMessage.returnObj.freightPrice);
					 DecimalFormat df = new DecimalFormat("0.00");  
					 String money=df.format(allMoney);
					shi_money.setText("￥"+money);
					
					int Size = 0;
					int Num = 0;
					int shopSum=0;
					// A missing detail list leaves shopSum at 0, so the label reads "0件".
					if(orderMessage.returnObj.ptoOrderDetailList != null){
						Size = orderMessage.returnObj.ptoOrderDetailList.size();
					
					for(int i=0;i<Size;i++){
						OrderDetail.PtoOrderDetailList sumNum = orderMessage.returnObj.ptoOrderDetailList.get(i);
						Num = Integer.parseInt(sumNum.num)* 1;
						shopSum +=  Num;
					}
					}
					order_num.setText(shopSum+"件");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}

			@Override
			public void onRequestFailured(String requestErrorMsg) {
			}

			@Override
			public String bulidUrl() {
				return "https://clinic.example//pto/patientOrderDetail.json";
			}

			@Override
			public Map<String, String> getPostParamMap() {
				Map<String,String> map=new HashMap<String, String>();
				// orderId is read when the request is built, so it is the value set in onCreate.
				map.put("orderId",orderId);
				map.put("token",AppConstants.getToken(AllOrder_btwocDetailActivity.this));
				return map;
			}
		}
		//删除订单
		public void executeDelete(){
			HttpDeleteData delete=new HttpDeleteData(this, false);
			delete.excute();
		}
		/**
		 * Lets excute() run HttpDelete, which holds the cancel URL, the parameters and the reply
		 * handling.
		 */
		class HttpDeleteData extends AbsBaseRequestData<String>{

			public HttpDeleteData(Context mcontext, boolean isCacheData) {
				super(mcontext, isCacheData);
			}

			@Override
			public HttpRequestInterface getHttpRequestInterface() {
				return new HttpDelete();
			}

			@Override
			protected String resolveJsonToObject(String jsonData) {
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

			@Override
			protected String getCacheFileName() {
				return null;
			}
		}
		class HttpDelete implements HttpPostRequestInterface{

			@Override
			public void onRequestCompleted(String responseData) {
				try {
					JSONObject jsonObject=new JSONObject(responseData);
					String returnCode=jsonObject.getString("returnCode");
					// On success the toast is shown before finish() closes the detail screen. Any
					// other code keeps the screen open with a failure toast.
					if(returnCode.equals("0")){
						Toast.makeText(AllOrder_btwocDetailActivity.this, "删除订单成功", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(AllOrder_btwocDetailActivity.this, "删除订单失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onRequestFailured(String requestErrorMsg) {
				
			}

			@Override
			public String bulidUrl() {
				return "https://clinic.example//pto/cancelPatientOrder.json";
			}

			@Override
			public Map<String, String> getPostParamMap() {
				Map<String,String> map=new HashMap<String, String>();
				map.put("token",AppConstants.getToken(AllOrder_btwocDetailActivity.this));
				map.put("orderId", orderId);
				return map;
			}
			
		}

		//动态设置listView的高度
		public void setListViewHeightBasedOnChildren(ListView listView,BaseAdapter listAdapter) {
		     // A null adapter returns without touching the ListView's layout.
		     BaseAdapter homeAdapter = listAdapter;
		        if (homeAdapter == null) {
		            return;
		        }
		        
		        int totalHeight = 0;
		        int len = homeAdapter.getCount();
		        for (int i = 0; i < len; i++) {
		            View listItem = homeAdapter.getView(i, null, listView);
		            // A measure spec of 0 is UNSPECIFIED mode with size 0, so each row reports its
		            // natural height, not one bounded by the list.
		            listItem.measure(0, 0);
		            // 计算子项View 的宽高
		            int childHeight=listItem.getMeasuredHeight();
		            totalHeight+=childHeight;
		            // 计算所有子项的高度和
		        }
		        
		        // listView.getDividerHeight()获取子项间分隔符占用的高度
		        totalHeight += listView.getDividerHeight() * (homeAdapter.getCount() - 1);
		        // params.height最后得到整个ListView完整显示需要的高度
		        ViewGroup.LayoutParams params = listView.getLayoutParams();
		        // For example, three rows of 100px with a 2px divider give 300 + 2 × 2 = 304.
		        // Fixing this height lets every row show without the list scrolling inside its
		        // parent.
		        params.height = totalHeight;
		        listView.setLayoutParams(params);
			
		}
}
