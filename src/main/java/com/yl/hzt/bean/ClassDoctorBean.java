/*
 * Plain holder of a course doctor's id, name, job title, hospital, photo URL and telephone; every
 * field except telephone has a setter.
 */
package com.yl.hzt.bean;

import java.io.Serializable;

/**
 * The doctor of a course (the course's doctorUser object). Serializable, as it travels inside
 * MyClassListBean.
 */
public class ClassDoctorBean implements Serializable {
	/**
	 * Fixed at 1 so that the serialized form keeps matching across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String fullName;
	private String jobtitle;
	private String hospital;
	private String photoUrl;
	private String telephone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * telephone has no setter, so code that fills the bean through its setters leaves it null.
	 */
	public String getTelephone() {
		return telephone;
	}
}
