/*
 * Serializable goods record with selection state and a quantity, plus a clone that copies it field
 * by field.
 */
package com.yl.hzt.bean;

import java.io.Serializable;

public class Goods implements Serializable {

	private static final long serialVersionUID = -5923778265301862135L;

	public String id;
	
	public boolean isSelected;
	
	public String goodsId;
	public String goodsName;
	public String description;
	public String propertyId;
	public String propName;
	
	public String favorPrice;
	public String originPrice;
	public String companyName;
	public String promoting; // 广告
	public String imageUrl;
	public String beginTime;
	public String endTime;
	public String addTime;
	/**
	 * Starts at 1, so a new Goods counts one unit before any change.
	 */
	public int count = 1;

	/**
	 * Builds a new Goods and copies all sixteen fields; it does not call super.clone(), so no
	 * Cloneable is needed and no CloneNotSupportedException can arise. String fields share
	 * references with the source.
	 */
	public Goods clone() {

		Goods goods = new Goods();

		goods.id = id;
		goods.isSelected = isSelected;

		goods.goodsId = goodsId;
		goods.goodsName = goodsName;
		goods.description = description;
		goods.propertyId = propertyId;
		goods.propName = propName;
		
		goods.favorPrice = favorPrice;
		goods.originPrice = originPrice;
		goods.companyName = companyName;
		goods.promoting = promoting;
		goods.imageUrl = imageUrl;
		goods.count = count;
		goods.beginTime = beginTime;
		goods.endTime = endTime;
		goods.addTime = addTime;
		return goods;
	}
	
	
	
	
}
