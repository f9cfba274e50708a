/*
 * Holds a single order result, not a list: one PtoOrderInfo with prices, express and status
 * fields, a receiving address object and its line items. FirmOrder itself is not Serializable, and
 * all three nested types are inner classes needing an enclosing FirmOrder instance.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class FirmOrder {

	public String returnCode;
	public String returnMsg;
	public PtoOrderInfo returnObj;

	public class PtoOrderInfo {
		public String freightPrice;
		public String totalPrice;
		public String orderNumber;
		public List<PtoOrderDetail> ptoOrderDetailList;
		
		public String orderId;
		public String tradeNumber;
		public String expressCode ;
		public String expressName;
		public String expressNumber;
		
		public String orderStatus;
		public String payType;
		
		public String deliveryTime;
		public PtoOrderReceiveAddressView ptoOrderReceiveAddressView;
		public String invoiceId;
		
		public String userId;
		public String doctorId;
		public String receiveDate;
		public String expireTime;
		public String remark;
		
		public String createDate;
		public String lastModified;
		
	}
	/**
	 * Fields mirror Address, but with an orderId in place of the id, patient and default flag
	 * fields.
	 */
	public class PtoOrderReceiveAddressView implements Serializable {
		public String orderId;
		public String receiver;
		public String telephone;
		public String cityId;
		
		public String city;
		public String districtId;
		public String district;
		public String countyId;
		
		public String county;
		public String detailAddress;
		public String createDate;
		public String updateDate;
		
	}
	public class PtoOrderDetail {
		
		public String id;
		public String orderId;
		public String goodsPrice;
		public String goodsCompany;
		
		public String goodsId;
		public String goodsName;
		public String imageUrl;
		public String orderNumber;
		
		/**
		 * An int, unlike the String num in the other order beans, so it reads 0 when unset.
		 */
		public int num;
	}
}
