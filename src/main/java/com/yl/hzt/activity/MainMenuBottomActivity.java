/*
 * Supplies the tabs and pages for a bottom-menu host through the inherited fields mMenuTexts,
 * mMenuIcons and mMenuItemList. onCreateMenuData builds one menu item per string in the menu_texts
 * array. onCreateFragmentList returns four fragments in the same tab order.
 */
package com.yl.hzt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yl.hzt.R;
import com.yl.hzt.fragment.ClassFragment;
import com.yl.hzt.fragment.Fragment1;
import com.yl.hzt.fragment.HomeFragment;
import com.yl.hzt.sysbeans.MenuDataItemVO;

import java.util.ArrayList;
import java.util.List;

public class MainMenuBottomActivity extends AbsBottomMenuFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onCreateMenuData() {
		mMenuTexts = getResources().getStringArray(R.array.menu_texts);
		mMenuIcons = new int[] { R.drawable.menu_btnone,
				R.drawable.menu_btntwo, R.drawable.menu_btnthree,
				R.drawable.menu_btnfour

		};
		// The loop runs over the string array and indexes four icons, so more than four strings
		// would overrun mMenuIcons.
		for (int j = 0; j < mMenuTexts.length; j++) {
			MenuDataItemVO menuDataItemVO = new MenuDataItemVO();
			menuDataItemVO.setText(mMenuTexts[j]);
			menuDataItemVO.setIconDrawableResourceId(this, mMenuIcons[j]);
			menuDataItemVO.setTextColorDrawable(this, R.drawable.menu_colors);
			menuDataItemVO.setMsgTipBgDrawable(this,
					R.drawable.tab_unread_bg);
			// The third tab (index 2) gets a fixed unread badge count of 2.
			if (j == 2) {
				menuDataItemVO.setMsgNum(2);
			}
			mMenuItemList.add(menuDataItemVO);
		}
	}

	@Override
	protected List<Fragment> onCreateFragmentList() {
		List<Fragment> fragments = new ArrayList<Fragment>();

		for (int i = 0; i < 4; i++) {
			Fragment f = new Fragment1();

			Bundle args = new Bundle();
			args.putInt("position", i);
			f.setArguments(args);

			// Tabs 0 and 1 discard the Fragment1 and its "position" argument. Only tabs 2 and 3
			// keep them.
			if (i == 0) {
				f = new HomeFragment();
			}
			if (i == 1) {
				f = new ClassFragment();
			}
			fragments.add(f);
		}

		return fragments;
	}
}
