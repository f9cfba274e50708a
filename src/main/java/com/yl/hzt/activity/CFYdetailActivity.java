/*
 * Shows a drug order's QR code, its drug lines and a pharmacy list, choosing one of four launch
 * paths from boolean Intent extras checked in fixed order, so the first true flag wins. Drug lines
 * come from a serialized list in the Intent or from the order-detail request; pharmacies come from
 * the pharmacy-list request or from the QR-code request. Each AbsBaseRequestData subclass, started
 * with excute(), returns an HttpPostRequestInterface that supplies URL and parameters and handles
 * the reply. The field listPharm is shared by both pharmacy sources and by the item click handler
 * that opens a pharmacy's detail screen.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.ChuFangOrderAdapter;
import com.yl.hzt.adapter.NearbyDrugAdapter;
import com.yl.hzt.adapter.OrderDetailAdapter;
import com.yl.hzt.bean.ChuFangOrder;
import com.yl.hzt.bean.NearbyBuy;
import com.yl.hzt.bean.NearbyShop;
import com.yl.hzt.bean.OrderDetail;
import com.yl.hzt.util.StringUtils;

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
import rd.framework.http.imageload.ImageLoader;

/**
 * 我的处方药详情
 */
public class CFYdetailActivity extends AbsBaseActivity {

	/**
	 * QR image view; it may be filled first from the "erweima" extra and later overwritten by a
	 * reply's QR URL.
	 */
	private ImageView image_erweima;// 二维码图片
	private String erweima, orderId,doctorId;
	/**
	 * Launch-path flags read from the Intent; only the first true one in the order cf, car, chat,
	 * allorder is acted on.
	 */
	private boolean from_cf,from_car,from_chat,from_allorder;
	private ListView lv_yp, lv_yd;
	private ArrayList<ChuFangOrder.PtoOrderDetail> listChuFangOrder;
	private ArrayList<OrderDetail.PtoOrderDetailList> ptoOrderDetailList;
	private NearbyBuy nearbyBuy;
	private NearbyShop nearbyShop;
	/**
	 * Pharmacies shown in lv_yd; the click handler indexes it by row position, so it has to be the
	 * same list given to the current adapter.
	 */
	private List<NearbyBuy.PharmacyDataList> listPharm;
	private NearbyDrugAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.cfydetail);

		initView();

		from_cf = getIntent().getBooleanExtra("from_cfDrug", false);
		// The extra key for from_car is "nearDrug", not "from_car".
		from_car = getIntent().getBooleanExtra("nearDrug", false);
		from_chat = getIntent().getBooleanExtra("from_chat", false);
		from_allorder = getIntent().getBooleanExtra("from_allorder", false);

		erweima = getIntent().getStringExtra("erweima");
		image_erweima = (ImageView) findViewById(R.id.image_ewm);

		// The passed QR URL is loaded only when present; a later reply can replace it.
		if (!StringUtils.isEmptyOrNull(erweima)) {
			ImageLoader imageLoader = ImageLoader
					.getInstance(CFYdetailActivity.this);
			imageLoader.addTask(erweima, image_erweima);
			imageLoader.doTask();
		}
	//从我的处方药过来，获取商家列表数据并用传入的订单集合填充药品列表
		if (from_cf) {
			setNavigationBarTitleText("订单详情");
			executeDrugShopData();
	    	// Drug lines are shown from the serialized list passed under "ListOrder"; no request
	    	// is made for them on this path.
	    	listChuFangOrder = (ArrayList<ChuFangOrder.PtoOrderDetail>) getIntent()
					.getSerializableExtra("ListOrder");
		 	ChuFangOrderAdapter chuFangOrderAdapter = new ChuFangOrderAdapter(this,
		 			listChuFangOrder);
		 	lv_yp.setAdapter(chuFangOrderAdapter);
		 
	//直接拿详情集合数据去给药品列表控件填充数据
		} else if(from_car){
			setNavigationBarTitleText("订单详情");
	    	// Same as the path above but with OrderDetail lines under "OrderList"; the pharmacy
	    	// request starts after the list is bound.
	    	ptoOrderDetailList = (ArrayList<OrderDetail.PtoOrderDetailList>) getIntent().getSerializableExtra("OrderList");
	    	OrderDetailAdapter chuFangOrderAdapter = new OrderDetailAdapter(this,ptoOrderDetailList);
		 	lv_yp.setAdapter(chuFangOrderAdapter);
			executeDrugShopData();
		//从点击聊天界面进来
		} else if(from_chat){
			setNavigationBarTitleText("二维码");
			// doctorId must be set before the request starts, since HttpDrugQrCodeApi sends it;
			// this path gets its pharmacies from the QR reply instead of the pharmacy-list
			// request.
			doctorId =  getIntent().getStringExtra("doctorId");
			HttpDrugQrCode qrCode = new HttpDrugQrCode(this, false);
			qrCode.excute();
			
		}else if(from_allorder){
			setNavigationBarTitleText("订单详情");
			// orderId is read first because HttpPost sends it; drug lines and the QR image then
			// come from the order-detail reply.
			orderId = getIntent().getStringExtra("orderId");
			executeDrugData();
			executeDrugShopData();
		}
		setNavigationBarLeftText("返回");
		// 返回键监听
		setNavigationBarBackText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//Listview子项点击监听器
		lv_yd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
    			// position indexes listPharm, which both pharmacy callbacks pass to the adapter
    			// they install, so row and entry match; detailAddress travels under the key "col".
    			Intent it_drug = new Intent(CFYdetailActivity.this,NearbyDrugDetailActivity.class);
    			it_drug.putExtra("col", listPharm.get(position).detailAddress);
    			it_drug.putExtra("drugstoreUrl", listPharm.get(position).drugstoreUrl);
    			it_drug.putExtra("name", listPharm.get(position).pharmacyName);
    			it_drug.putExtra("id", listPharm.get(position).id);
    			startActivity(it_drug);
			}
		});

	}
	
	/**
	 * Starts the order-detail request; orderId has to be set beforehand.
	 */
	public void executeDrugData(){
		HttpPostData drug = new HttpPostData(this,false);
		drug.excute();
	}
	/**
	 * Starts the pharmacy-list request, which sends only the token.
	 */
	public void executeDrugShopData(){
		HttpDrugShopData drugShop = new HttpDrugShopData(this,false);
		drugShop.excute();
	}
	

	public void initView() {
		image_erweima = (ImageView) findViewById(R.id.image_ewm);
		lv_yp = (ListView) findViewById(R.id.lv_yp);
		lv_yd = (ListView) findViewById(R.id.lv_yd);
	}
	
	/**
	 * Order-detail request: posts orderId and token, then fills the QR image and drug list from
	 * the reply.
	 */
	class HttpPost implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "https://app.example//pto/patientOrderDetail.json";
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String ,String> map = new HashMap<String, String>();
			map.put("orderId", orderId);
			map.put("token", AppConstants.getToken(CFYdetailActivity.this));
			return map;
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				// returnCode is read with org.json first; a malformed body or a missing code
				// throws JSONException, which is only logged, leaving the screen unchanged.
				JSONObject jsonobject = new JSONObject(responseData);
				if(jsonobject.getString("returnCode").equals("0")){
					Gson gson = new Gson();
					OrderDetail orderMessage = gson.fromJson(responseData, OrderDetail.class);//响应数据解析为对象
					// A QR URL in the reply replaces any image loaded from the launch extra.
					if (!StringUtils.isEmptyOrNull(orderMessage.returnObj.qrCodeUrl)) {
						ImageLoader imageLoader = ImageLoader.getInstance(CFYdetailActivity.this);
						imageLoader.addTask(orderMessage.returnObj.qrCodeUrl, image_erweima);
						imageLoader.doTask();
					} 
					ptoOrderDetailList = (ArrayList<OrderDetail.PtoOrderDetailList>) orderMessage.returnObj.ptoOrderDetailList;//详情集合数据
				 	// A new adapter replaces whatever drug list was bound.
				 	OrderDetailAdapter adapter = new OrderDetailAdapter(CFYdetailActivity.this,ptoOrderDetailList);
				 	lv_yp.setAdapter(adapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}
	}

	class HttpPostData extends AbsBaseRequestData<String> {

		public HttpPostData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpPost();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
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
	
	//获取药品商家列表
	class HttpDrugShop implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "https://app.example//pub/getpharmacydatalist.json";
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(CFYdetailActivity.this));
			return map;
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
			nearbyBuy = gson.fromJson(responseData, NearbyBuy.class);
			// listPharm is reset to an empty list before the code check; only a "0" reply replaces
			// it with the server list and binds a new adapter.
			listPharm = new ArrayList<NearbyBuy.PharmacyDataList>();
			if(nearbyBuy.returnCode.equals("0")){
				listPharm = nearbyBuy.pharmacyDataList;
				adapter = new NearbyDrugAdapter(CFYdetailActivity.this, listPharm);
				lv_yd.setAdapter(adapter);
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}
		
	}
	/**
	 * Request wrapper for HttpDrugShop, launched by executeDrugShopData.
	 */
	class HttpDrugShopData extends AbsBaseRequestData<String> {

		public HttpDrugShopData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDrugShop();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {
			
		}

		@Override
		protected String resolveJsonToObject(String jsonData) {
			return null;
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
	//生成二维码并获取药店列表
	class HttpDrugQrCodeApi implements HttpPostRequestInterface{

		@Override
		public String bulidUrl() {
			return "https://app.example//pto/createYJQrCodeUrl.json";
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(CFYdetailActivity.this));
			  map.put("doctorId", doctorId);
			return map;
		}

		@Override
		public void onRequestCompleted(String responseData) {
			Gson gson = new Gson();
			nearbyShop = gson.fromJson(responseData, NearbyShop.class);
			// The QR image is loaded from returnObj before returnCode is checked.
			String chart_erweima = nearbyShop.returnObj;
			if (!StringUtils.isEmptyOrNull(chart_erweima)) {
				ImageLoader imageLoader = ImageLoader.getInstance(CFYdetailActivity.this);
				imageLoader.addTask(chart_erweima, image_erweima);
				imageLoader.doTask();
			}
			// listPharm starts empty; on "0" each NearbyShop entry is copied into a
			// NearbyBuy.PharmacyDataList, with col1 becoming detailAddress, so the shared adapter
			// and click handler work with one item type.
			listPharm = new ArrayList<NearbyBuy.PharmacyDataList>();
			if(nearbyShop.returnCode.equals("0")){
				List<NearbyShop.PharmacyDataList> list = nearbyShop.returnList;
				// A null returnList still binds an adapter over the empty list, clearing any
				// earlier rows.
				if(list!=null){
					for(int i = 0;i<list.size();i++){
						NearbyBuy.PharmacyDataList item = new NearbyBuy.PharmacyDataList();
						item.id = list.get(i).id;
						item.detailAddress = list.get(i).col1;
						item.pharmacyName = list.get(i).pharmacyName;
						item.drugstoreUrl = list.get(i).drugstoreUrl;
						listPharm.add(item);
					}
				}
				
				
				adapter = new NearbyDrugAdapter(CFYdetailActivity.this, listPharm);
				lv_yd.setAdapter(adapter);
			}
			
				
			
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			
		}
		
	}	
	
	/**
	 * Request wrapper launched on the chat path; getHttpRequestInterface supplies
	 * HttpDrugQrCodeApi.
	 */
	class HttpDrugQrCode extends AbsBaseRequestData<String> {

		public HttpDrugQrCode(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDrugQrCodeApi();
		}

		@Override
		public void requestDataFromNet(Map<String, String> map,
				AbsUIResquestHandler<String> absUIResquestHandler) {

		}

		@Override
		protected String resolveJsonToObject(String jsonData) {

			return null;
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

}
