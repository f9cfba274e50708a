/*
 * Shows the user's shopping cart from the server, lets them pick items to check out or delete, and
 * posts those choices back. onResume chooses the load: the rebuy request once when an orderId was
 * passed in, otherwise the cart request; each reply replaces list and rebuilds the adapter.
 * Selection flags live on the Goods objects themselves, so list carries checkout choices while
 * editlist holds separate clones that carry delete choices. The delete request reads only editlist
 * and the checkout and order requests read only list. Each request pairs an AbsBaseRequestData
 * subclass with an HttpPostRequestInterface whose callbacks handle the reply.
 */
package com.yl.hzt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.MyCarAdapter;
import com.yl.hzt.bean.Goods;
import com.yl.hzt.bean.OrderDetail;
import com.yl.hzt.util.ToastUtils;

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

/**
 * Shopping cart screen. It starts in checkout mode, which works on list. The right nav button
 * switches to edit mode, which works on editlist, and back again. Started with an "orderId" extra,
 * it first puts that order's items back in the cart and shows them; later returns load the cart.
 */
public class MyCarActivity extends AbsBaseActivity{
	/**
	 * Checkout button; checkPay rewrites its label with the selected count, so two selected rows
	 * show 去结算(2).
	 */
	Button btn_go;
	Button btn_delete;
	Button btn_shop_go;
	private MyCarAdapter mAdapter;
	/**
	 * Items from the last load. Each load assigns a new object here rather than refilling it, and
	 * isSelected on these objects marks what goes to checkout or into the order request.
	 */
	private List<Goods> list = new ArrayList<Goods>();
	/**
	 * Clones of list used only in edit mode; their isSelected flags mark rows for deletion without
	 * touching the checkout selection held in list.
	 */
	private List<Goods> editlist = new ArrayList<Goods>();
	ListView lv_cart;
	public TextView tv_goods_sum;
	public TextView tv_goods_total;
	public CheckBox rb_choose;
	public LinearLayout  ll_bottom;
    public LinearLayout ll_bottom_delete;
    public OrderDetail orderDetail;
    public String orderId;
    public CheckBox rb_choose_delete;
    private RelativeLayout rl_content;
    public LinearLayout ll_emty;
    /**
     * True while the right nav button reads 完成; a cart load uses it to pick which list the new
     * adapter is built on.
     */
    boolean isEdit = false;
    
    
    public List<OrderDetail.PtoOrderDetailList> ptoOrderDetailList= new ArrayList<OrderDetail.PtoOrderDetailList>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.mycar);
		loadIntent();
		initView();
		setNavigationBarTitleText("购物车");
		// The button's own label is the mode switch: its current text decides which way the screen
		// toggles.
		setNavigationBarRightText("编辑", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView view =(TextView) v;
				if(view.getText().equals("编辑")){
					isEdit = true;
					view.setText("完成");
					ll_bottom_delete.setVisibility(View.VISIBLE);
					ll_bottom.setVisibility(View.GONE);
					// With an empty cart no adapter is built, and editlist keeps whatever it held
					// before.
					if(list.size() > 0){
						// edit mode works on unselected copies of the cart items
						editlist.clear();
						for(int i=0;i<list.size();i++){
							Goods goods = list.get(i);
							Goods myGoods = goods.clone();
							myGoods.isSelected = false;
							editlist.add(myGoods);
						}
						rb_choose_delete.setChecked(false);
						mAdapter = new MyCarAdapter(MyCarActivity.this, editlist,isEdit);
						lv_cart.setAdapter(mAdapter);
					}
							
					
				}else{
					isEdit = false;
					view.setText("编辑");
					ll_bottom_delete.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.VISIBLE);
					// Back in checkout mode list is bound again; its flags were untouched while
					// editing, so earlier checkout choices reappear.
					if(list.size() > 0){
						mAdapter = new MyCarAdapter(MyCarActivity.this, list,isEdit);
						lv_cart.setAdapter(mAdapter);
					}			
				}
				
			}
		});
		setNavigationBarLeftText("返回");
		setNavigationBarBackText("返回", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * orderId stays null when the extra is absent, which makes onResume load the plain cart.
	 */
	private void loadIntent(){
		orderId = getIntent().getStringExtra("orderId");
	}
	
 private void initView(){
    	ll_emty = (LinearLayout) findViewById(R.id.ll_emty);
    	rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		lv_cart = (ListView) findViewById(R.id.lv_cart);
		rb_choose_delete = (CheckBox) findViewById(R.id.rb_choose_delete);
		// A tap on the box selects or clears every row; the adapter checks and unchecks it by code
		// to follow the rows, which changes no row.
		rb_choose_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The box has already toggled when the click arrives, so this is the new state
				// that every row takes.
				boolean isChecked = rb_choose_delete.isChecked();
				for(int i=0;i<list.size();i++){
	    			Goods goods = editlist.get(i);
	    			goods.isSelected = isChecked;
	    			mAdapter.notifyDataSetChanged();
	    		}			
			}
		});
		tv_goods_sum = (TextView) findViewById(R.id.tv_goods_sum);
		ll_bottom_delete = (LinearLayout) findViewById(R.id.ll_bottom_delete);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		btn_go = (Button) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(click);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(click);
		btn_shop_go = (Button) findViewById(R.id.btn_shop_go);
		btn_shop_go.setOnClickListener(click);
    }
	@Override
	protected void onResume() {
		super.onResume();
		// orderId is cleared once the rebuy request is started, so the order is put back only on
		// this resume; every later resume, such as one after returning from checkout, reloads the
		// cart.
		if(orderId != null){
			executeNetworkRequestReBuy();
			orderId = null;
		}else{
			executeNetworkRequest();
		}
		
	}
	
	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch(v.getId()){
			case R.id.btn_delete:		
				// Only the positive button sends the delete request; 取消 just closes the dialog.
				new AlertDialog.Builder(MyCarActivity.this)
				.setMessage("您确定要删除吗？")
				.setTitle("提示")
				.setNegativeButton("取消",null)
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The request builds its parameters from editlist, so the rows ticked in
						// edit mode are the ones removed.
						HttpCarDelete request = new HttpCarDelete(MyCarActivity.this, false);
						request.excute();
						
					}
				} )
				.create()
				.show();
				
				
				
				break;
			case R.id.btn_shop_go:
				// Sends the items selected in list, not editlist, to the order request.
				executeDrugShopData();
				break;
			case R.id.btn_go:
				// checkPay also refreshes the button label as a side effect of counting.
				int count = checkPay();
				if(count == 0){
					ToastUtils.showToast(MyCarActivity.this, "请至少选中一件商品");
				}else{
					Intent it_go = new Intent(MyCarActivity.this,FirmOrderActivity.class);
					ArrayList<Goods> selectList = new ArrayList<Goods>();
					// Only selected items from list go to FirmOrderActivity under the "select"
					// extra.
					for(int i=0;i<list.size();i++){
						Goods item = list.get(i);
						if(item.isSelected){
							selectList.add(item);
						}
					}
					it_go.putExtra("select",selectList);
					startActivity(it_go);
				}
				break;
			}
		}
	};
	
	
	/**
	 * Counts selected items in list and shows the count on the checkout button. With three rows of
	 * which two are selected, the label becomes 去结算(2) and 2 is returned; 0 makes btn_go show a
	 * toast instead of opening checkout.
	 */
	public int checkPay(){
		int result = 0;
		for(int i=0;i<list.size();i++){
			if(list.get(i).isSelected){
				result++;
			}
		}
		btn_go.setText("去结算("+result+")");
		return result;
	}

	private void executeNetworkRequest()
	{
		httpPost request = new httpPost(this, false);
		request.excute();
	}
	private void executeNetworkRequestReBuy()
	{
		httpPostReBuy request = new httpPostReBuy(this, false);
		request.excute();
	}
	
	/**
	 * Wrapper for the cart load: its overrides return null or do nothing, and the reply is handled
	 * by the httpPostApi that getHttpRequestInterface supplies.
	 */
	class httpPost extends AbsBaseRequestData<String>{

		public httpPost(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new httpPostApi();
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
		
	}

	class httpPostApi implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "https://api.example//pto/shoppingCarts.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject object = new JSONObject(responseData);
				// Any returnCode other than "0" leaves list and the views unchanged; a missing key
				// or bad JSON throws JSONException, which is only logged.
				if(object.getString("returnCode").equals("0")){
						Gson gson = new Gson();
						List<Goods> downGoods = gson.fromJson(object.getString("returnObj"),new TypeToken<List<Goods>>(){}.getType());
						// list becomes a new object, so the adapter must be rebuilt, on fresh
						// editlist copies in edit mode, as the next lines do.
						list = downGoods;
						if(isEdit){
							editlist.clear();
							for(int i=0;i<list.size();i++){
								Goods myGoods = list.get(i).clone();
								myGoods.isSelected = false;
								editlist.add(myGoods);
							}
						}
						 mAdapter = new MyCarAdapter(MyCarActivity.this, isEdit ? editlist : list,isEdit);
						lv_cart.setAdapter(mAdapter);
						// The fresh clones all start unselected, so the select-all box is cleared
						// to match them.
						if(isEdit){
							rb_choose_delete.setChecked(false);
						}
						// An empty reply swaps the list area for the empty-cart view.
						if(list.size() == 0){
							ll_emty.setVisibility(View.VISIBLE);
							rl_content.setVisibility(View.GONE);
						}else{
							ll_emty.setVisibility(View.GONE);
							rl_content.setVisibility(View.VISIBLE);
						}
				}
				
			} catch (JSONException e) {
				LogUtil.e(MyCarActivity.this, e.getMessage());
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
				ToastUtils.showToast(MyCarActivity.this, "获取失败，网络出错!");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", AppConstants.getToken(MyCarActivity.this));
			params.put("doctorId", "1");

			return params;
		}
		
	}
	
	/**
	 * Wrapper for the rebuy request, built the same way as httpPost; httpPostReBuyApi handles the
	 * reply.
	 */
	class httpPostReBuy extends AbsBaseRequestData<String>{

		public httpPostReBuy(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new httpPostReBuyApi();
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
		
	}
	class httpPostReBuyApi implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "https://api.example//pto/rebuyPatientOrder.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject object = new JSONObject(responseData);
				if(object.getString("returnCode").equals("0")){
						Gson gson = new Gson();
						List<Goods> downGoods = gson.fromJson(object.getString("returnObj"),new TypeToken<List<Goods>>(){}.getType());
						// Unlike the cart load, this binds list in whatever mode isEdit gives
						// without rebuilding editlist, and on an empty reply it keeps the previous
						// adapter.
						list = downGoods;
						if(list.size() == 0){
							ll_emty.setVisibility(View.VISIBLE);
							rl_content.setVisibility(View.GONE);
						}else{
							ll_emty.setVisibility(View.GONE);
							rl_content.setVisibility(View.VISIBLE);
							 mAdapter = new MyCarAdapter(MyCarActivity.this, list,isEdit);
							lv_cart.setAdapter(mAdapter);
						}
						
				}
				
			} catch (JSONException e) {
				LogUtil.e(MyCarActivity.this, e.getMessage());
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
				ToastUtils.showToast(MyCarActivity.this, "获取失败，网络出错!");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", AppConstants.getToken(MyCarActivity.this));
			params.put("orderId", orderId);

			return params;
		}
		
	}
	/**
	 * Wrapper for the delete request; HttpCarDeleteApi builds its parameters and handles the
	 * reply.
	 */
	class HttpCarDelete extends AbsBaseRequestData<String>{
		public HttpCarDelete(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpCarDeleteApi();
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
	}
	
	/**
	 * Posts the ids of the rows selected in editlist and, on success, reloads the cart.
	 */
	class HttpCarDeleteApi implements HttpPostRequestInterface{
		@Override
		public String bulidUrl() {
			return "https://api.example//pto/removeCartItems.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject object = new JSONObject(responseData);
				if(object.getString("returnCode").equals("0")){
					ToastUtils.showToast(MyCarActivity.this, "删除成功");
					// On success the regular cart is reloaded into list, even on a screen opened
					// with an orderId. editlist is rebuilt by that load when in edit mode.
					executeNetworkRequest();
				}
			} catch (JSONException e) {
				LogUtil.e(MyCarActivity.this, e.getMessage());
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
				ToastUtils.showToast(MyCarActivity.this, "删除失败");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", AppConstants.getToken(MyCarActivity.this));
			String text = "";
			String countText = "";
			// Joins the ids of selected editlist rows with commas: ids 5 and 9 give "5,9,", and
			// the trailing comma is then cut to give "5,9". With nothing selected the value sent
			// is the empty string.
			for(int i=0;i<editlist.size();i++){
				Goods goods = editlist.get(i);
				if(goods.isSelected){
					text += goods.id+",";
					countText += goods.propertyId+",";
				}
			}
			
			if(text.length() > 0){
				text = text.substring(0, text.length()-1);
				countText = countText.substring(0, countText.length()-1);
				
			}
			params.put("shoppingCartIds", text);
			
			return params;
		}
		
	}
	/**
	 * Started by btn_shop_go; posts the items selected in list through HttpDrugOrder.
	 */
	public void executeDrugShopData(){
		HttpDrugShopData drugShop = new HttpDrugShopData(this, false);
		drugShop.excute();
	}
	class HttpDrugShopData extends AbsBaseRequestData<String>{
		public HttpDrugShopData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}
		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDrugOrder();
		}

		@Override
		protected String resolveJsonToObject(String jsonData) 
		{
			return null;
		}

		@Override
		protected String getCacheFileName()
		{
			return null;
		}

		@Override
		public void requestDataFromNet(Map<String, String> params,
				AbsUIResquestHandler<String> handler)
		{

		}

		@Override
		public String getDataFromCache()
		{
			return null;
		}
		
	}
	class HttpDrugOrder implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "https://api.example//pto/createPatientOrder.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", AppConstants.getToken(MyCarActivity.this));
			String text = "";
			// Same join as the delete request, but over list: selected ids 3 and 7 become "3,7".
			for(int i=0;i<list.size();i++){
				Goods goods = list.get(i);
				if(goods.isSelected){
					text += goods.id+",";
				}
			}
			if(text.length() > 0){
				text = text.substring(0, text.length()-1);
			}
			params.put("shoppingCartIds", text);
			// doctorId comes from the launching Intent; getStringExtra gives null when that extra
			// is absent.
			params.put("doctorId", getIntent().getStringExtra("doctorId"));
			return params;
		}
		
	}
	
	 
	
}
