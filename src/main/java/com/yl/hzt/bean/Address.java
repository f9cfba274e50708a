/*
 * Serializable address record: receiver, phone, city, county and district as id-name pairs, detail
 * text and timestamps, all as strings.
 */
package com.yl.hzt.bean;

import java.io.Serializable;

public class Address implements Serializable {

	private static final long serialVersionUID = -5658666109159967680L;

	public String id;
	public String patientUserId;
	public String receiver;
	public String telephone;
	public String cityId;
	public String city;
	public String countyId;
	public String county;
	public String districtId;
	public String district;
	public String detailAddress;
	public String createDate;
	public String updateDate;
	/**
	 * Starts as "0" rather than null, so a new Address already has a value here.
	 */
	public String isDefault = "0";
	
}
