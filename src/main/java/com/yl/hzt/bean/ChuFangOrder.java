package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChuFangOrder implements Serializable {
	public String returnCode;
	public String returnMsg;
	public PtoOrderInfo returnObj;

	/**
	 * Inner class. Every code field here is a string, so compare it with "1" or "0", not with
	 * numbers.
	 */
	public class PtoOrderInfo implements Serializable {
		public String isOtc; // 是否OTC产品 是 1 ,否 0
		public String freightPrice; // 运费
		public String payType; // 付款方式 1=微信 2=支付宝 3=银联 4=现金
		public String totalPrice; // 总价
		public String expressNumber; // 快递单号
		public String expressCode; // 快递编号
		public String expressName; // 快递公司名称
		public String userId; // 患者的用户ID
		public String doctorId; // 开处方的医生的ID
		public String invoiceId;
		public String receiveDate;
		public String deliveryTime; // 配送时间
		public String orderId; // 处方单ID
		public String orderNumber; // 表示 是 处方号
		public String tradeNumber;
		public String expireTime; // 过期时间
		public String orderStatus; // 0 已取消 1 待支付 9 待配送 10 已发货 11 已收货 12
		public String remark; // 备注
		public String createDate;
		public String lastModified;
		public String qrCodeUrl;
		/**
		 * Declared as ArrayList rather than List, so assigning any other List implementation will
		 * not compile.
		 */
		public ArrayList<PtoOrderDetail> ptoOrderDetailList;
	}

	public class PtoOrderDetail implements Serializable {
		public String imageUrl; // 药品图片url
		public String goodsName; // 药品名字
		public String goodsCompany; // 药品厂家
		public String goodsPrice; // 药品单价
		public String num; // 数量
		public String goodsId; // 药品ID
		public String id;
		public String orderId; // 表示 是处方ID
		public String qrCodeUrl;
	}

}
