/*
 * Opens a fixed external web page in a WebView under a 养生堂 back button; the 收藏 button only shows a
 * toast and stores nothing.
 */
package com.yl.hzt.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.yl.hzt.R;

public class HealthDetailActivity extends AbsBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.healthdetail);
		initView();
		setNavigationBarRightText("收藏", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(HealthDetailActivity.this, "您点击了收藏", Toast.LENGTH_SHORT).show();
				
			}
		});
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("养生堂", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		// webView is assigned only by initView, so initView must run before this line; JavaScript
		// is enabled after the load call is issued.
		webView.loadUrl("https://www.baidu.com/");
		webView.getSettings().setJavaScriptEnabled(true);

	}

	private WebView webView;

	public void initView() {
		webView = (WebView) findViewById(R.id.wv);
	}
}
