/*
 * Holds a reminder-list response: a return code and message plus a list of reminder items, each
 * with its taker, date range, an int enable flag, remark, drug entries and time strings. All
 * classes here are plain public-field carriers marked Serializable.
 */
package com.yl.hzt.bean;

import com.yl.hzt.widgets.SlideView;

import java.io.Serializable;
import java.util.List;

public class RemindBean implements Serializable{

	private static final long serialVersionUID = -2351523934136407177L;

	public String returnCode;
	public String returnMsg;

	public List<RemindItem> returnObj;

	public static class RemindItem implements Serializable{
		public String id;
		public String takerId;
		public String taker;
		public String photoUrl;
		public String startDate;
		public String endDate;
		public int enable;
		public String remark;
		public List<RemindDrugInfo> drugInfos;
		public List<String> times;
	}

	public static class RemindItemSlide extends RemindItem{
		public SlideView slideView;
		/**
		 * Copies every field of the given item by reference, so the drug and time lists are shared
		 * with it rather than duplicated; slideView starts null.
		 */
		public RemindItemSlide(RemindItem item) {
			id = item.id;
			takerId = item.takerId;
			taker = item.taker;
			photoUrl = item.photoUrl;
			startDate = item.startDate;
			endDate = item.endDate;
			enable = item.enable;
			remark = item.remark;
			drugInfos = item.drugInfos;
			times = item.times;
		}
	}

	public static class RemindDrugInfo implements Serializable{
		public String drugName;
		public int drugCount;
		public String drugUnit;
	}
}
