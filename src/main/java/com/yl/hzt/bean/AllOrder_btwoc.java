/*
 * Holds a list of orders with payment state, payer, receiver, invoice and processing codes, each
 * order nesting its product lines. Status and flag fields are strings carrying the numeric codes
 * listed on them, so compare against strings such as "1", not ints.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class AllOrder_btwoc implements Serializable {

	public String returnCode;
	public String returnMsg;
	public List<ReturnObj> returnObj;

	/**
	 * Inner class that implements Serializable; serializing an entry also writes its enclosing
	 * AllOrder_btwoc, which is Serializable too.
	 */
	public class ReturnObj implements Serializable {

		/**
		 * 是否回款：1是，0否
		 */
		public String isPayed;
		public String userName;
		/**
		 * 付款方编码
		 */
		public String sysOrgId;
		/**
		 * 付款方名称
		 */
		public String orgNm;
		public String orderId;

		public String orderNum;
		public String priceSymbo;
		public String totalAmount;
		public String freightAmount;
		/**
		 * 是否有退货单。1是，0否
		 */
		public String isReturnedPurchase;
		/**
		 * 0未处理,1处理中,2已完成,3已提交,4处理成功,5处理失败,6无效撤回, 7回款中,8等待回款
		 */
		public String processStatCode;
		public String remark;
		/**
		 * 1账户，2现金，3承兑，4其它
		 */
		public String paymentTypeCode;
		/**
		 * 是否货到付款：1是，0否
		 */
		public String isCod;
		public String receiverAddr;
		/**
		 * 是否发卖方确认 2已发货，1已收货，0未收货
		 */
		public String isBuyerSigned;
		public String receiverMobile;
		public String receiverName;
		/**
		 * 0普通单，1赠品单
		 */
		public String promotionType;
		public String invoiceNum;
		/**
		 * 是否需要发票:1是，0否
		 */
		public String isNeedInvoice;
		/**
		 * 发票打印次数
		 */
		public String invoicePrintTimes;
		public String createDateStr;
		public String consignmentDateStr;
		public String finishTimeStr;
		public String clearingDocumentNum;

		public String loginId;

		public List<ProductList> productList;

		/**
		 * Nested two levels deep, so a product can only be created through a ReturnObj instance.
		 */
		public class ProductList implements Serializable {
			public String productId;
			public String productCoding;
			public String productNm;
			public String priceSymbo;
			public String num;
			public String unitPrice;
			public String productSpecNm;
			public String productPic;
		}
	}

}
