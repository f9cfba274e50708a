/*
 * Parses the new-message answer into a returnCode and one nested object holding the refresh time
 * and the doctor id list. There are no setters, so only a parser that writes fields directly fills
 * it.
 */
package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /sec/doctorsWithNewMsg.json: the ids of the doctors with new messages.
 */
public class HomeNewMsgsGson {
	private String returnCode;
	/**
	 * A single object, not a list; the list sits one level down in doctorIdList.
	 */
	private HomeNewMsgsGsonItem returnObj;

	public String getReturnCode() {
		return returnCode;
	}

	public HomeNewMsgsGsonItem getReturnObj() {
		return returnObj;
	}

	public static class HomeNewMsgsGsonItem {
		private String refreshedTime;
		private List<String> doctorIdList;

		public String getRefreshedTime() {
			return refreshedTime;
		}

		public List<String> getDoctorIdList() {
			return doctorIdList;
		}
	}
}
