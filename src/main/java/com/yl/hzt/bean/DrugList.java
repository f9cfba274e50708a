/*
 * Holds a drug list result; each Drug entry carries property, favour and original prices,
 * packaging, maker and OTC class, all as strings.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class DrugList implements Serializable {
	public String returnCode;
	public String returnMsg;
	public List<Drug> returnObj;

	/**
	 * Static, so Drug entries can be made without a DrugList.
	 */
	public static class Drug implements Serializable {
		public String propertyId;
		public String propName;
		public String favorPrice;
		public String originPrice;
		public String imageUrl;
		public String goodsName;
		public String packages;
		public String companyName;
		public String promoting;
		public String description;
		public String goodsId;
		public String otcType; // 甲类，乙类
		public String productCompany;
	}
}
