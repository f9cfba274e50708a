/*
 * Serializable single-order result: one ReturnObj with prices, express, status and QR code fields,
 * a receiving address and a list of order lines.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {

	public String returnCode;
	public String returnMsg;
	public ReturnObj returnObj;

	/**
	 * Inner class; serializing it also writes its enclosing OrderDetail, which is Serializable
	 * too.
	 */
	public class ReturnObj implements Serializable{
		
		public String freightPrice;
		public String totalPrice;
		
		
		public String orderId;
		public String orderNumber;
		public String tradeNumber;
		public String userId;
		
		
		public String expressNumber;
		public String expressCode;
		public String expressName;
		public String payType;
		
		public String deliveryTime;
		public String orderStatus;
		public String receiveDate;
		public String expireTime;
		
		public String invoiceId;
		public String remark;
		public String doctorId;
		
		public String createDate;
		public String lastModified;
		public String qrCodeUrl;
		
		public PtoOrderReceiveAddressView ptoOrderReceiveAddressView;
		public List<PtoOrderDetailList> ptoOrderDetailList;
		
	}

	/**
	 * Static nested, unlike ReturnObj, so an address or an order line can be created without an
	 * OrderDetail.
	 */
	public static class PtoOrderReceiveAddressView implements Serializable {
		public String orderId;
		public String receiver;
		public String cityId;
		public String telephone;
		public String districtId;
		public String city;
		public String district;
		public String detailAddress;
		public String county;
		public String countyId;
		public String createDate;
		public String updateDate;
		
		
	}

	public static class PtoOrderDetailList implements Serializable {
		public String id;
		public String orderId;
		public String goodsName;
		public String imageUrl;
		public String goodsCompany;
		
		public String goodsPrice;
		public String num;
		public String goodsId;
		public String goodsPropertyId;
		
		/**
		 * A boolean that starts false; every other field of the line is a String.
		 */
		public boolean isSelected;
	}
}
