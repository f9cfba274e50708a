/*
 * Here returnObj is a String and the pharmacy list sits in returnList.
 */
package com.yl.hzt.bean;

import java.util.List;

public class NearbyShop {
	public String returnCode;
	public String returnObj;
	public List<PharmacyDataList> returnList;

	public class PharmacyDataList {
		public String id;
		public String pharmacyName;
		public String drugstoreUrl;
		public String col1;
	}
}
