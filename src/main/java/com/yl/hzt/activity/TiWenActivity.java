/*
 * Shows the body-temperature screen from its layout on a light grey background, with a back
 * control that closes it and an add icon on the right whose click does nothing.
 */
package com.yl.hzt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.yl.hzt.R;

//体温
public class TiWenActivity extends AbsBaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.tiwen);
		setBackColor(Color.parseColor("#f2f2f2"));
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("体温", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setNavigationBarRightImageClick(R.drawable.add_doctor, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
}
