/*
 * Holds the hospital list answer: a returnCode and an id and name pair per hospital, read only
 * through getters.
 */
package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /pub/gethospitaldatalist.json.
 */
public class Hospital {
	private String returnCode;
	/**
	 * Stays null when the answer has no hospitalDataList, so loops over it need a null check.
	 */
	private List<HospitalItem> hospitalDataList;

	public String getReturnCode() {
		return returnCode;
	}

	public List<HospitalItem> getHospitalDataList() {
		return hospitalDataList;
	}

	public static class HospitalItem {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
