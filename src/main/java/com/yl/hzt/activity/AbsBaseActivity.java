package com.yl.hzt.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yl.hzt.R;

/**
 * Base of the app's screens: a navigation bar on top, the screen's own layout
 * (setRdContentView) below it.
 */
public abstract class AbsBaseActivity extends FragmentActivity {

	/** Root of the page: navigation bar and content. */
	protected LinearLayout mainlayout;

	private FrameLayout contentLayout;
	private LinearLayout navigationLeft;
	private ImageView navigationLeftImage;
	private TextView navigationLeftText;
	private TextView navigationTitle;
	private TextView navigationRightText;
	private ImageView navigationRightImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_basemain);
		mainlayout = (LinearLayout) findViewById(R.id.rd_mainlayout);
		contentLayout = (FrameLayout) findViewById(R.id.rd_content);
		navigationLeft = (LinearLayout) findViewById(R.id.navigation_left);
		navigationLeftImage = (ImageView) findViewById(R.id.navigation_left_image);
		navigationLeftText = (TextView) findViewById(R.id.navigation_left_text);
		navigationTitle = (TextView) findViewById(R.id.navigation_title);
		navigationRightText = (TextView) findViewById(R.id.navigation_right_text);
		navigationRightImage = (ImageView) findViewById(R.id.navigation_right_image);
	}

	/**
	 * Puts the screen's layout under the navigation bar, in place of any earlier one.
	 */
	public void setRdContentView(int layoutResID) {
		contentLayout.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
	}

	/** Background colour of the content area. */
	public void setBackColor(int color) {
		contentLayout.setBackgroundColor(color);
	}

	public void setNavigationBarTitleText(String title) {
		navigationTitle.setText(title);
	}

	/** Left image; a click on the left part closes the screen. */
	public void setNavigationBarLeftImageBack(int resId) {
		setNavigationBarBack(resId, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** Left image with its own click listener. */
	public void setNavigationBarBack(int resId, View.OnClickListener listener) {
		navigationLeftImage.setImageResource(resId);
		navigationLeftImage.setVisibility(View.VISIBLE);
		navigationLeft.setVisibility(View.VISIBLE);
		navigationLeft.setOnClickListener(listener);
	}

	/** Left text only; the left part keeps its listener. */
	public void setNavigationBarLeftText(String text) {
		navigationLeftText.setText(text);
		navigationLeftText.setVisibility(View.VISIBLE);
		navigationLeft.setVisibility(View.VISIBLE);
	}

	/** Left text; the listener handles clicks on the whole left part (image and text). */
	public void setNavigationBarLeftTextBack(String text, View.OnClickListener listener) {
		setNavigationBarLeftText(text);
		navigationLeft.setOnClickListener(listener);
	}

	/** Back text on the left with its click listener. */
	public void setNavigationBarBackText(String text, View.OnClickListener listener) {
		setNavigationBarLeftTextBack(text, listener);
	}

	public void setNavigationBarRightText(String text, View.OnClickListener listener) {
		navigationRightText.setText(text);
		navigationRightText.setVisibility(View.VISIBLE);
		navigationRightText.setOnClickListener(listener);
	}

	public void setNavigationBarRightImageClick(int resId, View.OnClickListener listener) {
		navigationRightImage.setImageResource(resId);
		navigationRightImage.setVisibility(View.VISIBLE);
		navigationRightImage.setOnClickListener(listener);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
