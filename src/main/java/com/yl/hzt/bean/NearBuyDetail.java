/*
 * Holds one pharmacy's details, coordinates kept as strings, under a field named pharmacy rather
 * than returnObj.
 */
package com.yl.hzt.bean;

public class NearBuyDetail {
	public String returnCode;
	public String returnMsg;
	public Pharmacy pharmacy;

	public class Pharmacy {
		public String cityId;
		public String countyId;
		public String detailAddress;
		public String districtId;
		public String drugstoreUrl;
		public String id;
		public String lat;
		public String lng;
		public String pharmacyName;
		public String telephone;
		public String qrCodeUrl;
		public String createUserId;
		public String createTime;
	}
}
