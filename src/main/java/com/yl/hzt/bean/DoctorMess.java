/*
 * Holds one doctor's profile fields at top level beside the return code and message, plus a list
 * of weekly visiting times.
 */
package com.yl.hzt.bean;

import java.util.List;

public class DoctorMess {
	public String returnCode;

	public String returnMsg;
	public String fullName;
	public String photoUrl;
	public String dept;
	public String hospital;
	public String jobtitle;
	public String speciality;
	public String introduce;
	public String id;
	public String sex;
	public String telephone;
	/**
	 * Integer, not int, so it stays null when unset.
	 */
	public Integer isAttention;
	public List<VisitTime> visitTimeOfWeekData;//出诊时间

	public class VisitTime{
		public String type;
		public String weekDay;
		public String appointTimeDateStr;
		public String isAppoint;
	}
}
