package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class MyDoctorFriendGson implements Serializable {
	public String returnCode;
	public String returnMsg;
	/**
	 * The list lives in doctorDataList, not in a returnObj field.
	 */
	public List<MyDoctorFriendGsonItem> doctorDataList;

	public class MyDoctorFriendGsonItem {
		public String id;
		public String fullName;
		public String photoUrl;
		public String dept;
		public String hospital;
	}
}
