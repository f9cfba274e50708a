/*
 * Public-field holder for one row of a settings list; code that draws the row reads the fields
 * directly.
 */
package com.yl.hzt.sysbeans;

import android.graphics.Bitmap;

public class SettingDataItemVO {

	/**
	 * 左侧图标，当此项不为0时显示.
	 */
	public int leftIconResId;
	
	/**
	 * 左侧内容提示图标.
	 */
	public int leftContentTipImageResId;
	
	public int textColor;
	
	/**
	 * 此项指示是否显示默认的右侧的箭头图标.
	 */
	public boolean isShowDefaultRightArrow;
	
	/**
	 * 自定的箭头图片,如果没有设置,则显示默认的箭头.
	 */
	public int rightArrowResId;
	
	/**
	 * 设置项标题.
	 */
	public String itemTitle;

	/**
	 * 设置项右侧显示的字样,如果为空,则不添加控件.
	 */
	public String rightTextContent;

	/**
	 * 字体颜色.
	 */
	public int rightTextColor;
	
	/**
	 * 如果此项不为0 则显示一张图片.
	 */
	public int rightContentImageResId;
	
	/**
	 * 如果此不为空的话,则会显示这张位图.
	 */
	public Bitmap rightContentImage;

	/**
	 * Only the right-hand text starts as an empty string. The ints default to 0, the flag to false
	 * and the bitmap to null.
	 */
	public SettingDataItemVO() {
		rightTextContent = "";
	}
}
