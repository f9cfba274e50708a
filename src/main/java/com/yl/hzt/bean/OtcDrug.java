/*
 * Holds one goods item result: prices, packaging, maker, promotion text, begin and end times and a
 * cover image, plus a list of rolling images each with its own display order string.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class OtcDrug implements Serializable {

	public String returnCode;
	public String returnMsg;
	public OtcDrugObj returnObj;

	/**
	 * Inner class; a GoodsRolling needs an enclosing OtcDrug instance to be created.
	 */
	public class GoodsRolling implements Serializable{
		public String id;
		public String name;
		public String orgFileName;
		public String imageUrl;
		public String description;
		public String goodsId;
		public String thumbUrl;
		public String dispOrder;
	}

	public class OtcDrugObj implements Serializable{
	  public String count;
		public String propertyId;
		public String propName;

		public String favorPrice;
		public String originPrice;
		public String imageUrl;

		public String endTime;

		public String goodsName;
		public String packages;
		public String companyName;
		public String promoting;
		public String beginTime;
		public String description;
		public String goodsId;
		public String coverImageUrl;

		public List<GoodsRolling> goodsRollingList;
	}
}
