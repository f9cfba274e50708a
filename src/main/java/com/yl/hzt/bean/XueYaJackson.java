/*
 * Holds one blood pressure query result: the start date, the extreme values and a timeAxis of
 * readings. Each reading has a high value, a low value and a time, so it carries two numbers where
 * the temperature and blood sugar readings carry one. All values are Strings with setters.
 */
package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /sec/healthmanage.json for blood pressure (typeNum 1): maxValue (systolic) and
 * minValue (diastolic) since startDate, and the readings.
 */
public class XueYaJackson {
	private String returnCode;
	private String startDate;
	private String maxValue;
	private String minValue;
	private List<HealthManagerJacksonItem> timeAxis;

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

	public List<HealthManagerJacksonItem> getTimeAxis() {
		return timeAxis;
	}

	public void setTimeAxis(List<HealthManagerJacksonItem> timeAxis) {
		this.timeAxis = timeAxis;
	}

	public static class HealthManagerJacksonItem {
		private String highValue;
		private String lowValue;
		/**
		 * The reading's time is under time here, not createTime as in the temperature and blood
		 * sugar readings.
		 */
		private String time;

		public String getHighValue() {
			return highValue;
		}

		public void setHighValue(String highValue) {
			this.highValue = highValue;
		}

		public String getLowValue() {
			return lowValue;
		}

		public void setLowValue(String lowValue) {
			this.lowValue = lowValue;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
