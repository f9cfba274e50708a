package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorSearchResult implements Serializable {
	private static final long serialVersionUID = -1257265816622187357L;
	public String returnCode;
	public String returnMsg;
	public List<DoctorList> returnObj;

	/**
	 * Inner and Serializable, like the outer class, so list entries need an enclosing
	 * instance.
	 */
	public class DoctorList implements Serializable {
		public String id;
		public String loginName;
		public String fullName;
		public String photoUrl;
		public String hospital;
		public String dept;
		public String jobtitle;
		public String sex;
		public String deptId;
		public String jobtitleId;

	}
}
