/*
 * Holds the doctor friend list with public fields; the outer object and its items are
 * Serializable, so they can go into an Intent or Bundle. Besides the read-only values from the
 * answer, each item carries one local boolean, is_new_msg, which has a setter.
 */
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

	public List<MyDoctorFriendGsonItem> getDoctorDataList() {
		return doctorDataList;
	}

	/**
	 * An inner, non-static class, so each item holds a reference to its enclosing
	 * MyDoctorFriendGson. Serializing an item therefore serializes that outer object as well, and
	 * the outer class must stay Serializable or writing an item fails.
	 */
	public class MyDoctorFriendGsonItem implements Serializable {
		public String id;
		public String fullName;
		public String photoUrl;
		public String dept;
		public String hospital;
		public String sex;
		public String telephone;
		// set on the home page when the doctor has sent new messages
		public boolean is_new_msg;

		public String getId() {
			return id;
		}

		public String getFullName() {
			return fullName;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public String getDept() {
			return dept;
		}

		public String getHospital() {
			return hospital;
		}

		public String getSex() {
			return sex;
		}

		public String getTelephone() {
			return telephone;
		}

		public boolean isIs_new_msg() {
			return is_new_msg;
		}

		public void setIs_new_msg(boolean is_new_msg) {
			this.is_new_msg = is_new_msg;
		}
	}
}
