/*
 * Runs the "about the product" screen. It lists seven fixed rows and shows a version line built
 * from the app version number plus a string resource. Tapping a row opens the matching information
 * activity, chosen by its list position. initView attaches the click handler and initData then
 * fills the adapter, so the row order in initData decides which activity each position opens.
 */
package com.yl.hzt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.adapter.SettingListAdapter;
import com.yl.hzt.bean.AboutAs;
import com.yl.hzt.sysbeans.SettingDataItemVO;

import java.util.ArrayList;
import java.util.List;

import rd.framework.core.util.android.PhoneInfoUtils;

public class AboutYYYActivity extends AbsBaseActivity {

	private ListView lv_setting;

	private SettingListAdapter mAdapter;
	private List<SettingDataItemVO> mItemList;
	private AboutAs aboutAs;
	private SettingDataItemVO settingDataItemVO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRdContentView(R.layout.aboutas);
		initView();
		initData();
		// This sets the back arrow image, and the next call adds a title that closes the screen
		// when tapped.
		setNavigationBarLeftImageBack(R.drawable.back_jiantou);
		setNavigationBarLeftTextBack("关于产品", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private TextView tv_banben;

	public void initView() {
		lv_setting = (ListView) findViewById(R.id.lv_setting);
		tv_banben = (TextView) findViewById(R.id.tv);
		String versionCode = PhoneInfoUtils.getInstance(this).getAppVersionNum();
		String smallVersion = getResources().getString(R.string.app_version);
		// The text is "健康管家" followed by the numeric app version and then the R.string.app_version
		// suffix, with no separators.
		tv_banben.setText("健康管家"+versionCode + smallVersion);
		lv_setting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow nameArray in initData. Position 5 ("版本更新") has no case and
				// falls to default, so tapping it does nothing. Position 6 opens feedback.
				switch (position) {
				case 0:// 功能介绍
					Intent intent_gongneng = new Intent();
					intent_gongneng.setClass(AboutYYYActivity.this, HZTGongNengActivity.class);
					AboutYYYActivity.this.startActivity(intent_gongneng);
					break;
				case 1:// 用户协议
                    Intent intent_fuwu=new Intent();
					intent_fuwu.setClass(AboutYYYActivity.this, HZTPersonActivity.class);
					AboutYYYActivity.this.startActivity(intent_fuwu);
					break;
				case 2:// 隐私保护
					Intent it_yinsi = new Intent();
					it_yinsi.setClass(AboutYYYActivity.this, HZTYinSiActivity.class);
					AboutYYYActivity.this.startActivity(it_yinsi);
					break;
				case 3:// 版本声明
					Intent intent_BanBen = new Intent();
					intent_BanBen.setClass(AboutYYYActivity.this, HZTBanBenActivity.class);
					AboutYYYActivity.this.startActivity(intent_BanBen);
					break;
				case 4:// 关于我们
					Intent it_we = new Intent();
					it_we.setClass(AboutYYYActivity.this, HZTWeActivity.class);
					AboutYYYActivity.this.startActivity(it_we);
					break;
				case 6:// 意见反馈
					Intent it_yjfk = new Intent(AboutYYYActivity.this, SuggestFeedbackActivity.class);
					AboutYYYActivity.this.startActivity(it_yjfk);
					break;

				default:
					break;
				}

			}

			
		});

	}

	/**
	 * Builds one row per name, each with the same arrow drawable. Changing the order here changes
	 * the meaning of the positions in the click switch.
	 */
	private void initData() {
		mItemList = new ArrayList<SettingDataItemVO>();
		String[] nameArray = { "功能介绍", "用户协议", "隐私保护", "版本声明", "关于我们", "版本更新", "意见反馈" };
		for (int i = 0; i < nameArray.length; i++) {
			// The field is reassigned on every pass, so after the loop it refers to the last row.
			settingDataItemVO = new SettingDataItemVO();
			settingDataItemVO.itemTitle = nameArray[i];
			settingDataItemVO.rightArrowResId = R.drawable.packup;
			mItemList.add(settingDataItemVO);
		}
		mAdapter = new SettingListAdapter(this, mItemList);
		lv_setting.setAdapter(mAdapter);
	}
}
