/*
 * Serializable city list result: private fields behind getters and setters, with each CityItem
 * holding an id, a name and subAreaList.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {

	private static final long serialVersionUID = -4864893921425020593L;
	private String returnCode;
	private String returnMsg;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public List<CityItem> getReturnObj() {
		return returnObj;
	}

	public void setReturnObj(List<CityItem> returnObj) {
		this.returnObj = returnObj;
	}

	/**
	 * Package-private and declared after its accessors; code in this package can also set it
	 * directly.
	 */
	List<CityItem> returnObj;

	/**
	 * Inner Serializable class; serializing an item also writes its enclosing City.
	 */
	public class CityItem implements Serializable {

		private static final long serialVersionUID = 2713203931226360281L;
		private String id;
		private String name;
		/**
		 * Held as a single String, not a list, so any sub-areas in it must be parsed by the
		 * caller.
		 */
		private String subAreaList;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getSubAreaList() {
			return subAreaList;
		}

		public void setSubAreaList(String subAreaList) {
			this.subAreaList = subAreaList;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}
}
