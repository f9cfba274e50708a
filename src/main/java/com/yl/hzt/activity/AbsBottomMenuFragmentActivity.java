/*
 * Base class for a screen that hosts fragments and has a bottom RadioGroup tab bar. A subclass
 * fills the menu data and mMenuTexts in onCreateMenuData and returns one fragment per tab from
 * onCreateFragmentList. onCreate finds the views, loads the menu data, draws the buttons and
 * badges, checks the fragments and shows the first one. Tapping the button at index i swaps in
 * fragment i. Menu items, RadioGroup children, badge views and fragments are all matched by index.
 */
package com.yl.hzt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yl.hzt.R;
import com.yl.hzt.sysbeans.MenuDataItemVO;
import com.yl.hzt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBottomMenuFragmentActivity extends FragmentActivity {

	private FragmentManager fragmentManager;
	
	/**
	 * Item i configures the i-th RadioGroup child and the i-th badge view.
	 */
	protected List<MenuDataItemVO>	mMenuItemList	=	new ArrayList<MenuDataItemVO>();
	private List<Fragment> fragmentList;
	
	protected RadioGroup mMenuContainer;
	protected LinearLayout tv_msgTip1,tv_msgTip2,tv_msgTip3,tv_msgTip4,tv_msgTip5;
	protected String[] mMenuTexts;
	protected int[] mMenuIcons;
	/**
	 * Holds the five badge containers, in the same index order as the tab buttons.
	 */
	List<View> mMsgTipViews;

    protected abstract List<Fragment> onCreateFragmentList();
    
    protected abstract void onCreateMenuData();
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu_bottom);
		fragmentManager = getSupportFragmentManager();
		// The order matters: showMenu reads mMenuContainer and mMsgTipViews, so the views must be
		// found first, and the menu data must exist before showMenu draws it.
		initBottomMenuView();
		//初始化菜单数据
		setupMenuData();
		//显示菜单
		showMenu();
		// An exception from either call is only printed, and the activity stays open without a
		// fragment being shown.
		try {
			initFragmentList();
			switchFragment(0);// 默认显示第一个fragment
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setupMenuData() {
		onCreateMenuData();
	}
	
	
	private void initFragmentList() throws Exception {
		//初始化fragment
		fragmentList = onCreateFragmentList();
		// onCreateMenuData must assign mMenuTexts, and its length must equal the fragment count.
		// For example, 4 texts with 5 fragments throws here, and the exception is caught in
		// onCreate.
		if (fragmentList.size() != mMenuTexts.length) {
			throw new IllegalArgumentException("setFragmentList error!");
		}	
	}
	
	 private void showMenu() {
			// If there are more items than RadioGroup children, getChildAt returns null and the
			// next call throws. A sixth item also overruns the five badge views.
			for(int i=0;i<mMenuItemList.size();i++ ){
				final	MenuDataItemVO item = mMenuItemList.get(i);
				RadioButton menu =  (RadioButton) mMenuContainer.getChildAt(i);	
				menu.setVisibility(View.VISIBLE);

				//如果设置有文字和Drawable,则用
				if(!StringUtils.isEmptyOrNull(item.getText()) && item.getIconDrawable() !=null){
					menu.setText(item.getText());
					menu.setCompoundDrawablesWithIntrinsicBounds(null, item.getIconDrawable(), null, null);
				}
					
				// A badge appears only when the item has a background drawable. Its number shows
				// only for counts above zero: 3 shows "3", while 0 hides the number but leaves the
				// container visible.
				if(item.getMsgTipBgDrawable()!=null){
					mMsgTipViews.get(i).setVisibility(View.VISIBLE);
					LinearLayout linearLayout = (LinearLayout) mMsgTipViews.get(i);
					TextView tv_num = (TextView) linearLayout.getChildAt(0);
					if(item.getMsgNum()>0){
						tv_num.setText(item.getMsgNum()+"");
					}else{
						tv_num.setVisibility(View.GONE);
					}
				}else{
					mMsgTipViews.get(i).setVisibility(View.GONE);
				}
				// This is a final copy of the index for the click listener.
				final	int positon	=i;
				menu.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						switchFragment(positon);
						
					}
				});	
			}

		}

	/** 初始化菜单 */
	private void initBottomMenuView() {

		mMenuContainer = (RadioGroup) findViewById(R.id.tabs);
		tv_msgTip1 = (LinearLayout) findViewById(R.id.tv_msg1);
		tv_msgTip2 = (LinearLayout) findViewById(R.id.tv_msg2);
		tv_msgTip3 = (LinearLayout) findViewById(R.id.tv_msg3);
		tv_msgTip4 = (LinearLayout) findViewById(R.id.tv_msg4);
		tv_msgTip5 = (LinearLayout) findViewById(R.id.tv_msg5);
		mMsgTipViews = new ArrayList<View>();
		mMsgTipViews.add(tv_msgTip1);
		mMsgTipViews.add(tv_msgTip2);
		mMsgTipViews.add(tv_msgTip3);
		mMsgTipViews.add(tv_msgTip4);
		mMsgTipViews.add(tv_msgTip5);

	}
	
	public void switchFragment(int position) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Each switch replaces the frame content with the list's fragment instance and tags it
		// with the index as a string, for example "2".
		fragmentTransaction.replace(R.id.frame_content, fragmentList.get(position), position + "");
		fragmentTransaction.commit();
	}
	
}
