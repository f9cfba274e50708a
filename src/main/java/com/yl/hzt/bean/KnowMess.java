package com.yl.hzt.bean;

/**
 * Answer of /pub/getInformationHtmlById.json: the article HTML in returnObj, and flag, "0" when
 * the user has not collected it.
 */
public class KnowMess {
	private String returnCode;
	private String returnObj;
	private String flag;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnObj() {
		return returnObj;
	}

	public String getFlag() {
		return flag;
	}
}
