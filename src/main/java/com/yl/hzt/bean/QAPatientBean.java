package com.yl.hzt.bean;

/**
 * The student who asked a question (a question's studentInfo object).
 */
public class QAPatientBean {
	private String fullName;
	private String photoUrl;

	public String getFullName() {
		return fullName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}
}
