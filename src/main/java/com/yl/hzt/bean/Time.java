/*
 * Carries a visit-schedule response: return code, message and a list of visit entries.
 */
package com.yl.hzt.bean;

import java.util.List;

public class Time {
	public String returnCode;

	public String returnMsg;
	public List<VisitList> visitList;	
	/**
	 * Non-static inner class, so each VisitList instance needs an enclosing Time instance.
	 */
	public class VisitList{
	public String isAppoint;
	public String type;
	public String weekDay;
	public String typeStr;
	public String visitDateStr;
	public String weekDayStr;
	public boolean is_selected;
	public String appointmentId;
	}

}
