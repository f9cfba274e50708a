/*
 * Serializable order record holding ids, express details, prices, status and dates as strings, a
 * receiving address object and a list of order lines.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsOrder implements Serializable {

	private static final long serialVersionUID = -241097955688894010L;

	/**
	 * 用户的用户ID
	 */
	public String userId;
	/**
	 * 订单号表示被是处方ID
	 */
	public String orderId;
	public String tradeNumber;
	public String orderNumber;
	
	
	public String expressNumber;
	public String expressName;
	public String expressCode;
	
	public String totalPrice;
	/**
	 * 运费
	 */
	public String freightPrice;
	public String deliveryTime;
	public String orderStatus;
	public String receiveAddressId;
	public String receiveDate;
	public OrderReceiveAddressView orderReceiveAddressView;
	public String remark;
	
	
	public String expireTime;
	/**
	 * 付款方式
	 */
	public String payType;
	/**
	 * 发票
	 */
	public String invoiceId;
	
	
	public String createDate;
	public String lastModified;
	
	/**
	 * 订单明细
	 */
	public List<PatientOrderDetail> patientOrderDetailList;
	/**
	 * Inner Serializable class with int id, goodsId and num, so those read 0 rather than null when
	 * unset; serializing a line also writes its enclosing GoodsOrder.
	 */
	public class PatientOrderDetail implements Serializable{
		public int id;
		public String orderId;
		public String goodsPrice;
		public String goodsCompany;
		public int goodsId;
		public String goodsName;
		public String imageUrl;
		public int num;
		
	}
	/**
	 * Inner class with its own serialVersionUID; creating one needs an enclosing GoodsOrder.
	 */
	public class OrderReceiveAddressView implements Serializable{

		private static final long serialVersionUID = -3121892298127755791L;
		public String receiver; // 收货人
		public String telephone;// 收货人收货电话
		public String createDate;
		public String cityId;
		public String districtId;
		public String countyId;
		public String detailAddress; // 详细地址
		public String city;
		public String district;
		public String county;
		public String updateDate;

	}
}
