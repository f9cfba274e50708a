package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /sec/getdeptdatalist.json: the departments of the user's doctors.
 */
public class Doctor {
	public String returnCode;
	public List<DepartmentClassificationList> departmentClassificationList;

	public static class DepartmentClassificationList {
		public String id;
		public String name;
	}
}
