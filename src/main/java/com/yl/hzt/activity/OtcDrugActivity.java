/*
 * Shows one over-the-counter drug's detail page and lets the user add a chosen quantity to the
 * shopping cart. On create, it requests the cart item count and the drug detail. The detail reply
 * fills the title, a struck-through original price, a sale price, an image gallery with dot
 * indicators and an HTML description. The shared flag isAddToCart decides whether HttpDrug builds
 * a detail request or an add-to-cart request. The flag also decides how the reply is handled.
 * After a successful add, and on every resume, the cart count is requested again to refresh the
 * badge.
 */
package com.yl.hzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yl.hzt.AppConstants;
import com.yl.hzt.R;
import com.yl.hzt.adapter.GoodsDetailGalleryAdapter;
import com.yl.hzt.adapter.OtcDrugAdapter;
import com.yl.hzt.bean.OtcDrug;
import com.yl.hzt.util.ToastUtils;
import com.yl.hzt.widgets.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.framework.core.exception.LogUtil;
import rd.framework.core.http.AbsBaseRequestData;
import rd.framework.core.http.AbsUIResquestHandler;
import rd.framework.core.http.HttpPostRequestInterface;
import rd.framework.core.http.HttpRequestInterface;
import rd.framework.core.util.StringUtil;

public class OtcDrugActivity extends AbsBaseActivity {

	TextView tv_shengchanqiye;
	TextView tv_zhijiguige;
	TextView tv_pizhunwenhao;
	TextView tv_shengchanriqi;
	TextView tv_guige;
	TextView tv_jixing;
	TextView tv_yongfayongliang;
	TextView tv_youxiaoqizhi;
	OtcDrugAdapter otcAdapter;
	TextView realPrice;
	TextView price;

	ViewPager viewPager;
	private ImageView[] mImageViews;
	int[] imgIdArray = { R.drawable.drugbig, R.drawable.drugbig,
			R.drawable.drugbig, R.drawable.drugbig };
	private ImageView[] tips;

	/**
	 * Starts empty, but onCreate replaces it with the intent extra, and a detail reply later
	 * replaces it with the server's goodsId.
	 */
	private String goodsId = "";
	private String propertyId = "";

	/**
	 * The "0" default is overwritten in onCreate and is then only forwarded to MyCarActivity.
	 */
	private String doctorId = "0";

	Button btn_add;
	Button btn_add_cart;
	Button btn_minus;
	Button btn_cart;

	EditText et_num;
	MyGallery gallery;
	LinearLayout group;
	TextView tv_cart_num;

	TextView title;

	private WebView wv_mess;
	TextView tv_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.otcdrug);

		initView();

		// getStringExtra returns null for a missing extra, so these fields become null instead of
		// keeping their defaults.
		goodsId = getIntent().getStringExtra("goodsId");
		propertyId = getIntent().getStringExtra("propertyId");
		doctorId = getIntent().getStringExtra("doctorId");

		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("OTC药品详情", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// onResume runs right after onCreate, so at launch the cart count is requested both here
		// and in executeNum.
		httpPostCart postCart = new httpPostCart(this, false);
		postCart.excute();

		// isAddToCart is still false here, so HttpDrug builds a detail request.
		executeData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge whenever the screen comes back to the foreground, for example after
		// the cart screen changed its contents.
		executeNum();
	};

	public void executeData() {
		HttpDrugData http = new HttpDrugData(this, false);
		http.excute();
	}

	public void executeNum() {
		httpPostCart carNum = new httpPostCart(this, false);
		carNum.excute();
	}

	/**
	 * Request wrapper whose only non-null hook is the HttpDrug instance it returns; its cache and
	 * parsing hooks return null, so the reply is handled in HttpDrug's callbacks.
	 */
	class HttpDrugData extends AbsBaseRequestData<String> {

		public HttpDrugData(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new HttpDrug();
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

	// Switches HttpDrug between loading the detail and adding to the cart
	private boolean isAddToCart = false;

	/**
	 * Reads isAddToCart when it builds the URL, when it builds the parameters and again when the
	 * reply arrives, so the flag must not change while a request is in flight.
	 */
	class HttpDrug implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			if (isAddToCart) {
				return "http://api.example//pto/addItemToShoppingCart.json";
			} else {
				return "http://api.example//store/medicineDetail.json";
			}
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);

				// Only returnCode "0" is handled; any other code is silently ignored, and
				// malformed JSON is only logged.
				String code = jsonObject.getString("returnCode");
				if (code.equals("0")) {
					if (isAddToCart == false)
						responseLoadDetail(jsonObject);
					else {
						Toast.makeText(OtcDrugActivity.this, "添加购物车成功",
								Toast.LENGTH_SHORT).show();
						
						// Re-queries the count so the badge includes the item just added.
						httpPostCart http = new httpPostCart(
								OtcDrugActivity.this, false);
						http.excute();
					}
				}

			} catch (JSONException e) {
				LogUtil.e(OtcDrugActivity.this, e.getMessage());
			}
		}

		/**
		 * Parses returnObj with Gson into downGoods and formats both prices with a "￥" prefix; for
		 * an originPrice of 28.5 the text "￥28.5" gets a strikethrough over all 5 characters.
		 */
		public void responseLoadDetail(JSONObject jsonObject)
				throws JSONException {
			Gson gson = new Gson();

			downGoods = gson.fromJson(jsonObject.getString("returnObj"),
					new TypeToken<OtcDrug.OtcDrugObj>() {
					}.getType());

			title.setText(downGoods.goodsName);

			String p = "￥" + downGoods.originPrice;

			SpannableString msp = new SpannableString(p);
			msp.setSpan(new StrikethroughSpan(), 0, p.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			price.setText(msp);

			realPrice.setText("￥" + downGoods.favorPrice);

			// The image URLs are read from the raw JSON, not from the Gson-parsed object.
			JSONArray goodsImageArray = jsonObject.getJSONObject("returnObj")
					.getJSONArray("goodsRollingList");

			String rollingImage[] = new String[goodsImageArray.length()];

			for (int i = 0; i < goodsImageArray.length(); i++) {
				rollingImage[i] = goodsImageArray.getJSONObject(i).getString(
						"imageUrl");
			}

			// An empty goodsRollingList leaves the gallery and its dots as they were.
			if (rollingImage.length > 0) {
				initBanner(rollingImage);
			}

			String description = jsonObject.getJSONObject("returnObj")
					.getString("description");

			// The base URL is null, so relative links or images in the description have nothing to
			// resolve against.
			wv_mess.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);

			// Later add-to-cart requests send these server values rather than the ones from the
			// intent.
			goodsId = downGoods.goodsId;
			propertyId = downGoods.propertyId;
		}

		/**
		 * Splits a flat key/value string on commas and then on colons, and strips quotes, braces
		 * and backslashes. For {"a":"1","b":"2"} it gives the names a and b with the values 1 and
		 * 2. Pieces without a colon are dropped, and the result is kept only in otcAdapter.
		 */
		private void splitJsonData(String strDetail) {
			String[] detailArray = strDetail.split(",");

			List<String> nameList = new ArrayList<String>();
			List<String> valueList = new ArrayList<String>();

			String[] eachDetailArray;

			for (int i = 0; i < detailArray.length; i++) {
				eachDetailArray = detailArray[i].split(":");
				if (eachDetailArray.length > 1) {
					// Only the first two pieces of the colon split are kept, so a value such as
					// "t:12:30" is stored as "12".
					nameList.add(eachDetailArray[0].replace("\"", "").replace(
							"{", ""));

					valueList
							.add(eachDetailArray[1].replace("\"", "").replace(
									"}", "").replace("\\", ""));
				}

			}

			otcAdapter = new OtcDrugAdapter(OtcDrugActivity.this, nameList,
					valueList);
		}

		/**
		 * A failed detail or add-to-cart request gives the user no feedback.
		 */
		@Override
		public void onRequestFailured(String requestErrorMsg) {

		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();

			// The add-to-cart request sends the quantity exactly as typed in et_num and a fixed
			// doctorId of "1".
			if (isAddToCart) {
				map.put("token", AppConstants.getToken(OtcDrugActivity.this));
				map.put("doctorId", "1");
				map.put("goodsId", goodsId);
				map.put("propertyId", propertyId);
				map.put("count", et_num.getText().toString());
			} else {
				map.put("goodsId", goodsId);
				map.put("propertyId", propertyId);
				map.put("token", AppConstants.getToken(OtcDrugActivity.this));
			}

			return map;
		}

	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_minus: {

				// 1 is the fallback value for toInt. The minus button changes nothing at 1, so
				// from 3 it goes to 2, and from 1 it stays at 1.
				int num = StringUtil.toInt(et_num.getText().toString(), 1);

				if (num >= 2) {
					num = num - 1;

					et_num.setText(num + "");
				}
			}

				break;

			case R.id.btn_add: {

				int num = StringUtil.toInt(et_num.getText().toString(), 1);

				// There is no upper bound on the quantity.
				num++;

				et_num.setText(num + "");
			}

				break;

			case R.id.btn_cart: {
				Intent it_cart = new Intent(OtcDrugActivity.this,
						MyCarActivity.class);

				it_cart.putExtra("doctorId", doctorId);

				startActivity(it_cart);
			}
				break;

			case R.id.btn_add_cart: {

				// Sets the flag before reusing the same request wrapper, so that HttpDrug builds
				// the add-to-cart URL and parameters.
				isAddToCart = true;

				HttpDrugData http = new HttpDrugData(OtcDrugActivity.this,
						false);
				http.excute();
			}

				break;
			}
		}
	};

	/**
	 * Null until the first detail reply has been parsed.
	 */
	OtcDrug.OtcDrugObj downGoods;

	public void initView() {

		wv_mess = (WebView) findViewById(R.id.wv_mess);
		tv_name = (TextView) findViewById(R.id.tv_name);
		et_num = (EditText) findViewById(R.id.et_num);

		btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(clickListener);

		btn_minus = (Button) findViewById(R.id.btn_minus);
		btn_minus.setOnClickListener(clickListener);

		title = (TextView) findViewById(R.id.tv_title);
		realPrice = (TextView) findViewById(R.id.tv_price);
		price = (TextView) findViewById(R.id.tv_outprice);

		// A fixed struck-through price is shown until the detail reply replaces it.
		String p = "￥28.5";
		SpannableString msp = new SpannableString(p);
		msp.setSpan(new StrikethroughSpan(), 0, p.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		price.setText(msp);

		btn_cart = (Button) findViewById(R.id.btn_cart);
		btn_cart.setOnClickListener(clickListener);

		btn_add_cart = (Button) findViewById(R.id.btn_add_cart);
		btn_add_cart.setOnClickListener(clickListener);

		gallery = (MyGallery) findViewById(R.id.gallery);

		tv_cart_num = (TextView) findViewById(R.id.tv_cart_num);
	}

	/**
	 * Rebuilds the dot indicators from scratch (removeAllViews) so that a repeated load does not
	 * duplicate them. Each dot is 10×10 px with a 5 px right margin, and only the first one starts
	 * out focused.
	 */
	private void initBanner(String[] imageUrl) {
		group = (LinearLayout) findViewById(R.id.viewGroup);
		group.removeAllViews();

		tips = new ImageView[imageUrl.length];

		for (int i = 0; i < imageUrl.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.rightMargin = 5;
			imageView.setLayoutParams(params);

			tips[i] = imageView;

			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			group.addView(imageView);
		}

		GoodsDetailGalleryAdapter adapter = new GoodsDetailGalleryAdapter(
				this, imageUrl);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				setImageBackground(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Focuses only the dot at selectItems; a position outside the tips range leaves every dot
	 * unfocused.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	/**
	 * Sums each item's measured height plus the dividers between items. With 3 items of 40 px and
	 * a 2 px divider the total is 120 + 2×2 = 124. A null adapter changes nothing, and an empty
	 * adapter gives −dividerHeight.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,
			BaseAdapter ba) {

		BaseAdapter homeAdapter = ba;
		if (homeAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = homeAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = homeAdapter.getView(i, null, listView);
			// measure(0, 0) passes an UNSPECIFIED spec, so each item reports its natural height.
			listItem.measure(0, 0);
			int childHeight = listItem.getMeasuredHeight();
			LogUtil.e(this, "childHeight--" + i + "-->" + childHeight);
			totalHeight += childHeight;
		}

		totalHeight += listView.getDividerHeight()
				* (homeAdapter.getCount() - 1);

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;

		LogUtil.e(this, "totalHeight---->" + totalHeight);

		listView.setLayoutParams(params);
	}

	/**
	 * Wraps httpPostCartApi the same way HttpDrugData wraps HttpDrug.
	 */
	class httpPostCart extends AbsBaseRequestData<String> {

		public httpPostCart(Context mcontext, boolean isCacheData) {
			super(mcontext, isCacheData);
		}

		@Override
		public HttpRequestInterface getHttpRequestInterface() {
			return new httpPostCartApi();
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

	class httpPostCartApi implements HttpPostRequestInterface {

		@Override
		public String bulidUrl() {
			return "http://api.example//pto/shoppingCartItemCount.json";
		}

		@Override
		public void onRequestCompleted(String responseData) {
			try {
				JSONObject jsonObject = new JSONObject(responseData);

				String code = jsonObject.getString("returnCode");
				// returnObj holds the item count; for 3 the badge shows "3", and for 0 or less it
				// is hidden.
				if (code.equals("0")) {
					int cartNum = jsonObject.getInt("returnObj");

					if (cartNum > 0) {

						tv_cart_num.setVisibility(View.VISIBLE);
						tv_cart_num.setText(cartNum + "");
					} else {
						tv_cart_num.setVisibility(View.GONE);
					}

				}

			} catch (JSONException e) {
				LogUtil.e(OtcDrugActivity.this, e.getMessage());
			}
		}

		@Override
		public void onRequestFailured(String requestErrorMsg) {
			// Only a failed count request shows this network toast.
			ToastUtils.showToast(OtcDrugActivity.this, "网络不给力!");
		}

		@Override
		public Map<String, String> getPostParamMap() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", AppConstants.getToken(OtcDrugActivity.this));
			map.put("doctorId", "1");
			return map;
		}

	}

}
