/*
 * Opens a third-party payment page for one order in a JavaScript-enabled WebView. The URL is
 * formatted from the host template, the order id, the fixed type and the amount taken from the
 * intent. When the page navigates to a URL containing patientOrders.json, the order list is opened
 * and this screen closes.
 */
package com.yl.hzt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yl.hzt.AppConstants;
import com.yl.hzt.R;

public class PayActivity extends AbsBaseActivity {
	// 第三方支付地址
	private String url = AppConstants.HOST_PAY_URL;
	/**
	 * app固定传入3
	 */
	private String type = "3";
	/**
	 * 订单id
	 */
	private String orderId;
	private String tradeAmount;

	/**
	 * 第三方支付页面
	 */
	private WebView content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.pay);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("支付", new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		// Must run before initView, because initView loads the formatted url.
		loadIntent();
		initView();
	}

	private void loadIntent() {
		orderId = getIntent().getStringExtra("orderId");
		tradeAmount = getIntent().getStringExtra("tradeAmount");

		// The arguments fill the template's placeholders in this order: orderId, type,
		// tradeAmount.
		url = String.format(url, orderId, type, tradeAmount);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		content = (WebView) findViewById(R.id.wv_pay);
		content.getSettings().setJavaScriptEnabled(true);
		content.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("patientOrders.json")) {
					Intent intent = new Intent(PayActivity.this,
							AllOrderActivity.class);
					startActivity(intent);
					finish();
				}
				// Returning true after loading the URL here keeps every navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}

		});
		content.loadUrl(url);
	}
}
