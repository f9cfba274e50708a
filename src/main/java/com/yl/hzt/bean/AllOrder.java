/*
 * Holds a list of orders with a return code and message; each order carries prices, express
 * details, status and its own list of line items. Every value is a String, so totals, prices and
 * counts must be parsed before any arithmetic.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class AllOrder implements Serializable {
	public String returnCode;
	public String returnMsg;
	public List<PtoOrderInfo> returnObj;

	public class PtoOrderInfo {
		public String orderId;
		public String orderNumber;
		public String tradeNumber;
		public String userId;
		public String totalPrice;
		public String freightPrice;
		public String payType;
		public String doctorId;
		public String deliveryTime;
		public String orderStatus;
		public String receiveDate;
		public String expireTime;
		public String remark;
		public String invoiceId;
		public String createDate;
		public String lastModified;
		public String expressCode;
		public String expressName;
		public String expressNumber;
		public String isOtc; // 是否是otc

		public List<PtoOrderDetailList> ptoOrderDetailList;
	}

	/**
	 * Inner, not static: creating one needs an enclosing AllOrder instance.
	 */
	public class PtoOrderDetailList {
		public String id;
		public String orderId;
		public String goodsId;
		public String goodsPropertyId;
		public String num;
		public String goodsPrice;
		public String goodsCompany;
		public String imageUrl;
		public String goodsName;
	}
}
