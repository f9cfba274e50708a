/*
 * Holds the department answer: a returnCode plus an id and name pair per department, read only
 * through getters.
 */
package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /pub/getalldeptdatalist.json: all departments.
 */
public class ImportantDepartment {
	private String returnCode;
	/**
	 * The list is read from the departmentClassificationList key, so this field name must match
	 * that key for the list to be filled.
	 */
	private List<ImportantDepartmentItem> departmentClassificationList;

	public String getReturnCode() {
		return returnCode;
	}

	public List<ImportantDepartmentItem> getDepartmentClassificationList() {
		return departmentClassificationList;
	}

	public static class ImportantDepartmentItem {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
