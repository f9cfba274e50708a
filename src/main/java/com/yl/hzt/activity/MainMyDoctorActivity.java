/*
 * Hosts two tabs switched by a radio group, each swapping a fragment into contract_content, plus
 * an add button that opens a popup for scanning or searching doctors. onCreate shows the message
 * tab first. onResume reads the "from_shouye_intent" preference; if set, it clicks the second tab
 * to show the doctor list and clears the flag so the jump happens once. The popup menu is built on
 * first tap and reused afterwards.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yl.hzt.R;
import com.yl.hzt.fragment.MessageFragment;
import com.yl.hzt.fragment.MyDoctorFrament;
import com.yl.hzt.util.SharedPreferencesUtil;
import com.yl.hzt.widgets.ListPopWindowView;

import java.util.ArrayList;
import java.util.List;

import rd.framework.core.util.android.DensityUtil;

public class MainMyDoctorActivity extends AbsBaseActivity {
	private RadioGroup rg;
	private ImageView add;
	private MessageFragment MessFragment;
	private FragmentTransaction mFragmentTransaction;
	private FragmentManager mFragmentManager;
	private ListPopWindowView mListPopWindowView;
	MyDoctorFrament myDoctorFrament;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mainmydoctor);

		rg = (RadioGroup) findViewById(R.id.rg_btn);
		add = (ImageView) findViewById(R.id.add);
		add.setOnClickListener(click);

		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		MessFragment = new MessageFragment();
		// The message tab is the starting content before any radio change fires.
		mFragmentTransaction.replace(R.id.contract_content, MessFragment);
		mFragmentTransaction.commit();

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:

					// Each selection creates a fresh fragment instance, so switching tabs does not
					// keep earlier fragment state.
					mFragmentManager = getSupportFragmentManager();
					mFragmentTransaction = mFragmentManager.beginTransaction();
					MessFragment = new MessageFragment();
					mFragmentTransaction.replace(R.id.contract_content,
							MessFragment);
					mFragmentTransaction.commit();

					break;
				case R.id.rb2:

					MyDoctorFrament myDoctorFrament = new MyDoctorFrament();
					mFragmentManager = getSupportFragmentManager();
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.contract_content,
							myDoctorFrament);
					// Unlike commit, this does not throw if the activity state has already been
					// saved. That matters because onResume can trigger this branch.
					mFragmentTransaction.commitAllowingStateLoss();
					break;
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferencesUtil util = SharedPreferencesUtil.Build(this);
		boolean from_shouye = util.getBooleanValue("from_shouye_intent", false);
		if (from_shouye) {
			RadioButton rb = (RadioButton) findViewById(R.id.rb2);
			// performClick checks rb2, which fires the checked-change listener and its rb2 branch.
			rb.performClick();
			util.putBooleanValue("from_shouye_intent", false);
		}
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add:
				showPopupWindow(v);
				break;
			}
		}
	};

	public void showPopupWindow(View parent) {
		// Built only once; later taps reuse the same popup and listener.
		if (mListPopWindowView == null) {
			List<String> groupList = new ArrayList<String>();
			groupList.add("扫一扫");
			groupList.add("搜医生");
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					mListPopWindowView.dismiss();
					// arg2 is the tapped row, in groupList order: 0 scans, 1 searches.
					switch (arg2) {
					case 0:
						Intent intent = new Intent();
						intent.setClass(MainMyDoctorActivity.this,
								MipcaActivityCapture.class);
						// If the scanner activity is already in the task, activities above it are
						// cleared instead of stacking a new copy.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						break;
					case 1:
						Intent it_search = new Intent(
								MainMyDoctorActivity.this, SearchActivity.class);
						
						startActivity(it_search);
						
						break;
					}
				}
			};
			mListPopWindowView = new ListPopWindowView(this, groupList,
					itemClickListener, false);

			// The popup size is given in dp (100 by 88) and converted to pixels for this screen's
			// density.
			int width = DensityUtil.dip2px(MainMyDoctorActivity.this, 100);
			int height = DensityUtil.dip2px(MainMyDoctorActivity.this, 88);

			mListPopWindowView.setLayout(width, height);
		}

		// Shifts the dropdown 40 dp left of the add button's left edge, with no vertical offset.
		int xPos = -DensityUtil.dip2px(MainMyDoctorActivity.this, 40);
		int yPos = 0;

		mListPopWindowView.showAsDropDown(parent, xPos, yPos);
	}
}
