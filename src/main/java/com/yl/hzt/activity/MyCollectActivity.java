/*
 * Hosts the favourites screen, swapping one fragment into R.id.mycollect_content according to the
 * checked radio button. The article fragment is placed there in onCreate. Each later change of the
 * checked button replaces the container's content with a newly built article or activity fragment.
 * mFragmentManager and mFragmentTransaction are reassigned on every switch and so refer only to
 * the latest transaction.
 */
package com.yl.hzt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.yl.hzt.R;
import com.yl.hzt.fragment.HuoDongFragment;
import com.yl.hzt.fragment.WenZhangFragment;

public class MyCollectActivity extends AbsBaseActivity{
	
	private RadioGroup rg;
	private WenZhangFragment wenZhangFragment;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.mycollect);
		rg = (RadioGroup) findViewById(R.id.rg_btn);
		// Light grey background given as an RGB hex string.
		setBackColor(Color.parseColor("#f2f2f2"));
		 setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		 setNavigationBarLeftTextBack("我的收藏", new View.OnClickListener() {

	            @Override
	            public void onClick(View view) {
	                finish();
	            }
	        });		
		 
		 mFragmentManager = getSupportFragmentManager();
			mFragmentTransaction = mFragmentManager.beginTransaction();
			wenZhangFragment = new WenZhangFragment();
			// This initial replace is what shows content on first open; the listener registered
			// below only reacts to later changes of the checked button.
			mFragmentTransaction.replace(R.id.mycollect_content, wenZhangFragment);
			mFragmentTransaction.commit();				
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					// Each selection builds a new fragment instance, so nothing carries over from
					// an earlier tab.
					mFragmentManager = getSupportFragmentManager();
					mFragmentTransaction = mFragmentManager.beginTransaction();
					wenZhangFragment = new WenZhangFragment();
					mFragmentTransaction.replace(R.id.mycollect_content, wenZhangFragment);
					mFragmentTransaction.commit();				
					break;
				case R.id.rb2:
					HuoDongFragment huoDongFragment = new HuoDongFragment();
					mFragmentManager = getSupportFragmentManager();
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.mycollect_content, huoDongFragment);
					// commitAllowingStateLoss does not throw if the activity's state has already
					// been saved, but the change may then be lost when the activity is restored.
					mFragmentTransaction.commitAllowingStateLoss();
					break;
				// Any other id leaves the current fragment in place.
				default:
					break;
				}
			}
		});
	}

}
