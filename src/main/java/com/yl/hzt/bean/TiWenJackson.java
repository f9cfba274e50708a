/*
 * Holds one temperature query result: the start date, the highest and lowest values and a timeAxis
 * list of value and time readings. Every field has a setter, so the object can be filled by a
 * parser or built by hand. All values are Strings, so a chart has to parse them into numbers.
 */
package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /sec/healthmanage.json for temperature (typeNum 3): highest and lowest value since
 * startDate, and the readings.
 */
public class TiWenJackson {
	private String returnCode;
	private String startDate;
	private String maxValue;
	private String minValue;
	/**
	 * Stays null when the answer has no timeAxis.
	 */
	private List<TiWenJacksonItem> timeAxis;

	public String getReturnCode() {
		return returnCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public List<TiWenJacksonItem> getTimeAxis() {
		return timeAxis;
	}

	public void setTimeAxis(List<TiWenJacksonItem> timeAxis) {
		this.timeAxis = timeAxis;
	}

	public static class TiWenJacksonItem {
		private String value;
		private String createTime;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
