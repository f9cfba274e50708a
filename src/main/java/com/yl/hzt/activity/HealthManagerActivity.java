/*
 * Shows a health-management screen whose three radio buttons swap XueYaFragment, XueTangFragment
 * or TiWenFragment into the healthmanager_content container. Three flags mirror the active tab.
 * The navigation bar's "录入数据" button reads those flags to open the matching XueYa, XueTang or
 * TiWen input activity. Only the check listener updates both the fragment and the flags, which
 * keeps the data-entry target in step with the content shown.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yl.hzt.R;
import com.yl.hzt.fragment.TiWenFragment;
import com.yl.hzt.fragment.XueTangFragment;
import com.yl.hzt.fragment.XueYaFragment;

/**
 * 健康管理
 * 
 */

public class HealthManagerActivity extends AbsBaseActivity {

	private RadioButton button1;
	private RadioButton button2;
	private RadioButton button3;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;

	private RadioGroup rg;
	/**
	 * button1_flag starts true to match the XueYaFragment committed in onCreate, and each listener
	 * case below leaves exactly one flag true.
	 */
	boolean button1_flag = true;
	boolean button2_flag;
	boolean button3_flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.healthmanager);
		button1 = (RadioButton) findViewById(R.id.healthmanager_image1);
		button2 = (RadioButton) findViewById(R.id.healthmanager_image2);
		button3 = (RadioButton) findViewById(R.id.healthmanager_image3);
		rg = (RadioGroup) findViewById(R.id.rg);
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("健康管理", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setNavigationBarRightText("录入数据", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flags are tested in order, and the first true one wins. For example, after
				// tapping healthmanager_image2 the flags are false, true, false, so
				// InputDataXueTangActivity opens.
				if (button1_flag) {
					Intent it_data_xueya = new Intent(HealthManagerActivity.this, InputDataXueYaActivity.class);
					startActivity(it_data_xueya);
				} else if (button2_flag) {
					Intent it_data_xuetang = new Intent(HealthManagerActivity.this, InputDataXueTangActivity.class);
					startActivity(it_data_xuetang);
				} else if (button3_flag) {
					Intent it_data_tiwen = new Intent(HealthManagerActivity.this, InputDataTiWenActivity.class);
					startActivity(it_data_tiwen);
				}
			}
		});

		// Plain commit is used because onCreate runs before any state is saved.
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.replace(R.id.healthmanager_content, new XueYaFragment());
		mFragmentTransaction.commit();

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.healthmanager_image1:
					// A transaction can be committed only once, so each switch begins a new one
					// and overwrites both fields.
					mFragmentManager = getSupportFragmentManager();
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.healthmanager_content, new XueYaFragment());
					// commitAllowingStateLoss avoids an exception when a switch arrives after
					// state has been saved, at the risk of losing that switch on recreation.
					mFragmentTransaction.commitAllowingStateLoss();
					button1_flag = true;
					button2_flag = false;
					button3_flag = false;
					break;
				case R.id.healthmanager_image2:
					mFragmentManager = getSupportFragmentManager();
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.healthmanager_content, new XueTangFragment());
					mFragmentTransaction.commitAllowingStateLoss();
					button1_flag = false;
					button2_flag = true;
					button3_flag = false;
					break;
				case R.id.healthmanager_image3:
					mFragmentManager = getSupportFragmentManager();
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.healthmanager_content, new TiWenFragment());
					mFragmentTransaction.commitAllowingStateLoss();
					button1_flag = false;
					button2_flag = false;
					button3_flag = true;
					break;
				}
			}
		});
	}

	/**
	 * Looks up the same four views that onCreate finds directly, and must run after
	 * setRdContentView for the lookups to succeed.
	 */
	public void initView() {
		button1 = (RadioButton) findViewById(R.id.healthmanager_image1);

		button2 = (RadioButton) findViewById(R.id.healthmanager_image2);

		button3 = (RadioButton) findViewById(R.id.healthmanager_image3);

		rg = (RadioGroup) findViewById(R.id.rg);

	}

}
