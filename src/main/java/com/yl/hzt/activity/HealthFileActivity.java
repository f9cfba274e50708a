/*
 * Shows the health-file screen: a radio group swaps ZhenDuanFragment or TiJianFragment into the
 * ll_content container, and its third button opens HealthManagerActivity instead. The two button
 * flags record which fragment is showing, and the navigation bar's add button reads them to choose
 * the boolean extra for PhotoManagerActivity. onCreate sets the starting fragment from the
 * from_tijian extra before it attaches the check listener. onResume moves the check back to a
 * fragment tab. Pressing back twice within two seconds ends the process.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.yl.hzt.R;
import com.yl.hzt.fragment.TiJianFragment;
import com.yl.hzt.fragment.ZhenDuanFragment;

/**
 * 健康档案
 * 
 */

public class HealthFileActivity extends AbsBaseActivity {

	/**
	 * Tab buttons and the result flags below. button1_flag starts true, so unless opened from
	 * tijian, before any tab change the add button opens PhotoManagerActivity in diagnosis mode.
	 */
	private RadioButton image_zdjl;
	private RadioButton image_tjjl;
	private RadioButton image_jkgl;
	private LinearLayout ll_content;
	private RadioGroup rg;
	private ImageView image_bingli;
	boolean button1_flag = true;
	boolean button2_flag;
	boolean is_first;
	private boolean from_tijian;
	private boolean from_zhenduan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.healthfile);
		initView();
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("健康档案", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Every path in this class sets exactly one of the two flags to true, so exactly one extra
		// is sent: "is_zhenduan" for the diagnosis tab or "is_tijian" for the checkup tab.
		setNavigationBarRightImageClick(R.drawable.add_doctor, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it_photo = new Intent(HealthFileActivity.this, PhotoManagerActivity.class);
				if (button1_flag) {
					it_photo.putExtra("is_zhenduan", true);
				} else {
					if (button2_flag) {
						it_photo.putExtra("is_tijian", true);
					}
				}
				startActivity(it_photo);
			}
		});
		from_tijian = getIntent().getBooleanExtra("from_tijian", false);
		if (from_tijian) {
			// Plain commit is used here because state cannot have been saved yet during onCreate.
			getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, new TiJianFragment()).commit();
			// This check happens before the listener is registered below, so it does not trigger a
			// second fragment replace.
			image_tjjl.setChecked(true);
			button1_flag = false;
			button2_flag = true;
		} else {
			getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, new ZhenDuanFragment()).commit();
			image_zdjl.setChecked(true);
		}

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.healthfile_zdjl:
					// commitAllowingStateLoss lets a tab switch go through after state has been
					// saved instead of throwing; the cost is that the switch can be lost if the
					// activity is recreated.
					getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, new ZhenDuanFragment()).commitAllowingStateLoss();
					button1_flag = true;
					button2_flag = false;
					break;
				case R.id.healthfile_tjjl:
					getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, new TiJianFragment()).commitAllowingStateLoss();
					button1_flag = false;
					button2_flag = true;
					break;
				// This case leaves the flags and the shown fragment unchanged, so the add button
				// keeps its previous mode.
				case R.id.healthfile_jkgl:
					Intent it_jkgl = new Intent(HealthFileActivity.this, HealthManagerActivity.class);
					startActivity(it_jkgl);
					break;
				}
			}
		});
	}

	/**
	 * Opens BingLiActivity for a view with id image1 and ignores every other id.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.image1:
				Intent it_bingli = new Intent(HealthFileActivity.this, BingLiActivity.class);
				startActivity(it_bingli);
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	private long exitTime = 0;

	/**
	 * The first back press shows a toast and stamps exitTime, and a second press within 2000 ms
	 * finishes and calls System.exit(0). For example, a press at 10000 ms shows the toast; a press
	 * at 11500 ms (1500 apart) exits, while one at 12500 ms (2500 apart) shows the toast again.
	 * Returning true consumes the key, so the default back handling does not also run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Skipped when the screen was opened with from_tijian. onCreate always checks a button, so
		// id is a real button here. If jkgl is still checked after returning from
		// HealthManagerActivity, checking image_zdjl fires the listener and restores
		// ZhenDuanFragment.
		if (!from_tijian) {
			int id = rg.getCheckedRadioButtonId();

			RadioButton checkButton = (RadioButton) findViewById(id);
			if (id == R.id.healthfile_jkgl) {
				image_zdjl.setChecked(true);
			} else
				checkButton.setChecked(true);
		}

		MobclickAgent.onResume(this);
	}

	/**
	 * Must run after setRdContentView, because findViewById only finds views from the inflated
	 * layout.
	 */
	public void initView() {

		image_zdjl = (RadioButton) findViewById(R.id.healthfile_zdjl);

		image_tjjl = (RadioButton) findViewById(R.id.healthfile_tjjl);

		image_jkgl = (RadioButton) findViewById(R.id.healthfile_jkgl);

		rg = (RadioGroup) findViewById(R.id.rg);

		ll_content = (LinearLayout) findViewById(R.id.ll_content);

	}
}
