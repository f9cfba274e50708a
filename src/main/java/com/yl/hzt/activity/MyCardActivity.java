/*
 * Shows the card-and-coupon screen from its layout on a light grey background, with a back arrow
 * and a titled left nav text that closes the screen.
 */
package com.yl.hzt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.yl.hzt.R;

public class MyCardActivity extends AbsBaseActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.mycard);
		setBackColor(Color.parseColor("#f2f2f2"));
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("我的卡券", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyCardActivity.this.finish();
			}
		});
		}
	}
