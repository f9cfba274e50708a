/*
 * Base class for a screen whose bottom RadioGroup switches between tabs of a TabHost. Each tab
 * holds a whole activity, started through the ActivityGroup's LocalActivityManager. A subclass
 * fills mMenuItemList in onCreateMenuData, and each item supplies a tag, an activity class and
 * optional text, icon and badge settings. onCreate draws the buttons and badges, then creates one
 * tab per item. A button tap selects the tab with the item's tag, and showNewMsg later toggles a
 * badge's number.
 */
package com.yl.hzt.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yl.hzt.R;
import com.yl.hzt.sysbeans.MenuDataItemVO;
import com.yl.hzt.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsBottomMenuTabFragmentActivity extends
		ActivityGroup {

	private FragmentManager fragmentManager;
	private List<FragmentActivity> fragmentList;
	/**
	 * The order of items gives the button and badge index. getTag must be unique, because it names
	 * the tab that a tap selects.
	 */
	protected List<MenuDataItemVO>	mMenuItemList	=	new ArrayList<MenuDataItemVO>();
	
	protected RadioGroup mMenuContainer;
	protected LinearLayout tv_msgTip1,tv_msgTip2,tv_msgTip3,tv_msgTip4,tv_msgTip5;
	protected String[] mMenuTexts;
	protected int[] mMenuIcons;
	List<View> mMsgTipViews;

    protected abstract	void onCreateMenuData();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu_tab_bottom);
		initBottomMenuView();
		//初始化菜单数据
		initMenuData();
		//显示菜单
		showMenu();
		try {
			initFragmentList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The click listeners set up in showMenu read mTabHost only when tapped, so creating the
		// tabs after showMenu works for taps that come after onCreate.
		setupIntent();
	}
	
	private void initMenuData() {
		onCreateMenuData();
	}
	
	
	private void initFragmentList() throws Exception {
	}
	
	/**Tab切换*/
	private static final String TAB_TAG_HOME 	= 	"TAB_TAG_HOME";
	private static final String TAB_TAG_SMS 	= 	"TAB_TAG_SMS";
	private static final String TAB_TAG_MESSAGE 	= 	"TAB_TAG_MESSAGE";
	private static final String TAB_TAG_SETTING 	= 	"TAB_TAG_Setting";
	
    
	private TabHost  mTabHost;
	private Intent mHomeIntent;
	private Intent mSMSIntent;
	private Intent mMessageIntent;
	private Intent mMoreIntent;
	private void setupIntent(){
		mTabHost = (TabHost)findViewById(R.id.tabhost);
		// The host must be set up with the local activity manager before adding tabs whose content
		// is an Intent.
		mTabHost.setup(this.getLocalActivityManager());
		
		int	i	=0;
		// Adds one tab per item in list order, each starting that item's activity class.
		for(MenuDataItemVO itemVO : mMenuItemList){
			mTabHost.addTab(buildTabSpec(itemVO.getTag(),
					new Intent(this,itemVO.getActivityClass())));
			i++;
		}
		
	}
	
	//返回一个TabSpec
	private TabHost.TabSpec buildTabSpec(String tag,Intent content){
		// The tag also serves as the tab's indicator label.
		return mTabHost.newTabSpec(tag).setIndicator(tag).setContent(content);
	}
	
	
	 private void showMenu() {
			for(int i=0;i<mMenuItemList.size();i++ ){
				final	MenuDataItemVO item = mMenuItemList.get(i);
				RadioButton menu =  (RadioButton) mMenuContainer.getChildAt(i);	
				menu.setVisibility(View.VISIBLE);

				//如果设置有文字和Drawable,则用
				if(!StringUtils.isEmptyOrNull(item.getText()) && item.getIconDrawable() !=null){
					menu.setText(item.getText());
					menu.setCompoundDrawablesWithIntrinsicBounds(null, item.getIconDrawable(), null, null);
				}
					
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
				
				//点击切换到对应的Tab
				menu.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						//友盟统计
						if(item.getTag().equals("TAB_TAG_FOUR")){
							Map<String,String>  m	 = new HashMap<String,String>();	   		
							m.put("name","clicknum");
							MobclickAgent.onEventValue(AbsBottomMenuTabFragmentActivity.this, "jfshop_hzt", m, 1);
							
							
						}
						// The tag must match one added in setupIntent, or the TabHost cannot find
						// a tab to select.
						setTabOnChecked(item.getTag());
						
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
	
	private void setTabOnChecked(String tab_tag){
		mTabHost.setCurrentTabByTag(tab_tag);
	}
	
	/**
	 * Simulates a tap on the button at this index, so analytics and the tab switch run just as for
	 * a real tap. An index beyond the children gives null and throws.
	 */
	public void setTabOnCheckedByPosition(int positon){
		RadioButton	menu	=	(RadioButton) mMenuContainer.getChildAt(positon);	
		menu.performClick();
		
	}
	
	/**
	 * Changes only the number text (child 0) and leaves the container alone. If showMenu hid the
	 * container because the item had no badge background, the number stays hidden even when isShow
	 * is true.
	 */
	public void  showNewMsg(int position, boolean isShow){
		LinearLayout linearLayout = (LinearLayout) mMsgTipViews.get(position);
		TextView tv_num = (TextView) linearLayout.getChildAt(0);
        if(isShow){
        	tv_num.setVisibility(View.VISIBLE);
        }else{
        	tv_num.setVisibility(View.GONE);
        }
	}
	
}
