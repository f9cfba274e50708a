/*
 * Holds a list of points records, each with user, points amount, points type, occurrence type,
 * date and description as strings.
 */
package com.yl.hzt.bean;

import java.util.List;

public class JiFenBean {
	public String returnCode;
	public String returnMsg;
	public List<ReturnObj> returnObj;

	public class ReturnObj {
		public String id;
		public String userId;
		public String userType;
		public String points;
		public String pointsType;
		public String occurType;
		public String updateDate;
		public String description;

	}
}
