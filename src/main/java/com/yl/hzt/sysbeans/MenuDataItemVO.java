/*
 * Describes one menu entry: icon, label, text color states, tag, target fragment or activity
 * class, and a message badge background and count. The setters that take a Context and a resource
 * id look the resource up at call time. The activity class is kept as a name and resolved again on
 * each get. clone copies every field into a new item.
 */
package com.yl.hzt.sysbeans;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public class MenuDataItemVO {

    private Drawable mIconDrawable;
    private String mText;
    private ColorStateList mTextColorStateList;
    private String mTag;
    /**
     * Holds the fully qualified name from setActivityClass and is null until that setter is
     * called.
     */
    private String mClass;
    private Fragment mfragment;
    /*** 消息提示背景Drawable */
    private Drawable mMsgTipBgDrawable;
    /*** 消息数量，默认是0 */
    private int mMsgNum = 0;
    
    
	public MenuDataItemVO() {
		super();
	}

	/**
	 * Resolves the stored name with Class.forName on every call and returns null when no class
	 * with that name can be found.
	 */
	public Class<?> getActivityClass(){
		Class<?> name = null;
		try {
			name = Class.forName(mClass);
		} catch (ClassNotFoundException e) {
		}
		return name;
	}

	/**
	 * Needs a non-null class, because getName is called on it.
	 */
	public void setActivityClass(Class<?> class1) {
		mClass = class1.getName();
	}

	/**
	 * @return the mIconDrawable
	 */
	public Drawable getIconDrawable() {
		return mIconDrawable;
	}
	/**
	 * @return the mfragment
	 */
	public Fragment getfragment() {
		return mfragment;
	}

	/**
	 * @return the mText
	 */
	public String getText() {
		return mText;
	}

	public String getTag() {
		return mTag;
	}

	/**
	 * @param mIconDrawable the mIconDrawable to set
	 */
	public void setIconDrawable(Drawable mIconDrawable) {
		this.mIconDrawable = mIconDrawable;
	}

	public void setIconDrawableResourceId(Context context, int iconDrawableReourceId) {
		// Resolves the id right away; the context is not stored.
		this.mIconDrawable = context.getResources().getDrawable(iconDrawableReourceId);
	}

	/**
	 * @param fragment the mfragment to set
	 */
	public void setFragment(Fragment fragment) {
		this.mfragment = fragment;
	}
	/**
	 * @param text the mText to set
	 */
	public void setText(String text) {
		this.mText = text;
	}

	public void setTag(String tag) {
		this.mTag = tag;
	}
	
	/**
	 * @return the mTextColorStateList
	 */
	public ColorStateList getTextColorStateList() {
		return mTextColorStateList;
	}

	/**
	 * @param textColorStateList the mTextColorStateList to set
	 */
	public void setTextColorDrawable(ColorStateList textColorStateList) {
		this.mTextColorStateList = textColorStateList;
	}

	public void setTextColorDrawable(Context context, int textColorDrawableResourceId) {
		// Builds the color state list from the resource id now, through the given context.
		this.mTextColorStateList = context.getResources().getColorStateList(textColorDrawableResourceId);
	}

	/**
	 * @return the mMsgTipBgDrawable
	 */
	public Drawable getMsgTipBgDrawable() {
		return mMsgTipBgDrawable;
	}

	public void setMsgTipBgDrawable(Drawable msgTipBgDrawable) {
		this.mMsgTipBgDrawable = msgTipBgDrawable;
	}

	public void setMsgTipBgDrawable(Context context, int msgTipBgDrawableResourceId) {
		this.mMsgTipBgDrawable = context.getResources().getDrawable(msgTipBgDrawableResourceId);
	}

	/**
	 * @return the mMsgNum
	 */
	public int getMsgNum() {
		return mMsgNum;
	}

	/**
	 * @param msgNum
	 *            the mMsgNum to set
	 */
	public void setMsgNum(int msgNum) {
		this.mMsgNum = msgNum;
	}

	@Override
	public MenuDataItemVO clone() {
		MenuDataItemVO menuDataItem = new MenuDataItemVO();

		menuDataItem.mIconDrawable = this.mIconDrawable;
		menuDataItem.mText = this.mText;
		menuDataItem.mTextColorStateList = this.mTextColorStateList;
		menuDataItem.mTag = this.mTag;
		menuDataItem.mfragment = this.mfragment;
		menuDataItem.mMsgTipBgDrawable = this.mMsgTipBgDrawable;
		menuDataItem.mClass = this.mClass;
		menuDataItem.mMsgNum = this.mMsgNum;

		return menuDataItem;
	}

}
