package com.yl.hzt.bean;

/**
 * One province, city or region row, built by hand from the area lists.
 */
public class CityEntity {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
