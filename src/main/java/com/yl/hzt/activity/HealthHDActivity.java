/*
 * Displays the healthhd layout as a health-activities screen on a light grey background, and the
 * navigation bar's back text closes it; the class keeps no state.
 */
package com.yl.hzt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.yl.hzt.R;

/**
 * 健康活动
 */

public class HealthHDActivity extends AbsBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.healthhd);

		// 设置背景
		setBackColor(Color.parseColor("#f2f2f2"));

		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("健康活动", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
