/*
 * Carries a response of return code, message and a list of id/name pairs, all as serializable
 * public fields.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class UnitBean implements Serializable{
	private static final long serialVersionUID = 8462911533228758161L;

	public String returnCode;
	public String returnMsg;
	public List<CodeItem> returnObj;

	public static class CodeItem implements Serializable{
		public String id;
		public String name;
	}
}
