/*
 * Holds a list of family entries, each with an id, a taker, a reminder count and a photo URL, all
 * as strings.
 */
package com.yl.hzt.bean;

import com.yl.hzt.widgets.SlideView;

import java.io.Serializable;
import java.util.List;

public class FamiliesBean implements Serializable {

	private static final long serialVersionUID = 1290964960870121255L;
	public String returnCode;
	public String returnMsg;
	public List<FamilyItem> returnObj;

	public static class FamilyItem implements Serializable {
		public String id; // 家庭ID
		public String taker; // 服药人
		public String remindCount; // 提醒的药物个数
		public String photoUrl; // 头像
	}

	/**
	 * Adds a SlideView reference to a FamilyItem.
	 */
	public static class FamilyItemSilde extends FamilyItem {
		public SlideView slideView;
	}
}
