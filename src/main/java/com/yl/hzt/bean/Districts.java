/*
 * Serializable district list result laid out the same as City: private code and message with
 * accessors, and a list of DistrictsItem entries.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class Districts implements Serializable {


	/**
	 * Same value as City's serialVersionUID; the number only has to stay fixed for this class
	 * across its versions.
	 */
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

	public List<DistrictsItem> getReturnObj() {
		return returnObj;
	}

	public void setReturnObj(List<DistrictsItem> returnObj) {
		this.returnObj = returnObj;
	}

	/**
	 * Package-private; reachable directly from this package or through the accessors above.
	 */
	List<DistrictsItem> returnObj;

	public class DistrictsItem implements Serializable {

		private static final long serialVersionUID = -4327779044236182461L;
		private String id;
		private String name;
		/**
		 * A String, not a list, exactly as in City.CityItem.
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
