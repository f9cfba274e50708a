/*
 * Holds a list of pharmacies under pharmacyDataList rather than returnObj; each static entry has
 * name, phone, coordinates as strings, QR code URL and area ids.
 */
package com.yl.hzt.bean;

import java.util.List;

public class NearbyBuy {
	public String returnCode;
	public String returnMsg;
	public List<PharmacyDataList> pharmacyDataList;

	public static class PharmacyDataList {
		public String id;
		public String pharmacyName;
		public String telephone;
		public String drugstoreUrl;
		public String col1;
		public String lng;
		public String lat;

		public String qrCodeUrl;
		public String createUserId;
		public String createTime;

		public String cityId;
		public String districtId;
		public String countyId;
	
		public String detailAddress;
	}
}
