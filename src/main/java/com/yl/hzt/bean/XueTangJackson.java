/*
 * Holds one blood sugar query result: the start date, the high and low rates and a timeAxis list
 * of readings. Each reading also carries timeType, so readings before and after meals can be told
 * apart within one list. All values are Strings with setters, so a chart has to parse them before
 * plotting.
 */
package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /sec/healthmanage.json for blood sugar (typeNum 2): highest and lowest rate since
 * startDate, and the readings.
 */
public class XueTangJackson {
	private String returnCode;
	private String startDate;
	/**
	 * Spelled hightRate, the same as the key it is read from; renaming the field would leave it
	 * unfilled.
	 */
	private String hightRate;
	private String lowRate;
	private List<XueTangJacksonItem> timeAxis;

	public String getReturnCode() {
		return returnCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getHightRate() {
		return hightRate;
	}

	public void setHightRate(String hightRate) {
		this.hightRate = hightRate;
	}

	public String getLowRate() {
		return lowRate;
	}

	public void setLowRate(String lowRate) {
		this.lowRate = lowRate;
	}

	public List<XueTangJacksonItem> getTimeAxis() {
		return timeAxis;
	}

	public void setTimeAxis(List<XueTangJacksonItem> timeAxis) {
		this.timeAxis = timeAxis;
	}

	public static class XueTangJacksonItem {
		private String bloodSugarValue;
		// before or after a meal ("餐前" or "餐后")
		private String timeType;
		private String createTime;

		public String getBloodSugarValue() {
			return bloodSugarValue;
		}

		public void setBloodSugarValue(String bloodSugarValue) {
			this.bloodSugarValue = bloodSugarValue;
		}

		public String getTimeType() {
			return timeType;
		}

		public void setTimeType(String timeType) {
			this.timeType = timeType;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
