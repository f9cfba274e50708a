/*
 * Holds one expert's profile strings plus two lists, the courses and the articles. The lists stay
 * null until their setters are called after the separate parse. The profile fields have getters
 * only.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One expert of /sec/getProfessorInfo.json. The expert's courses (courseInfoView) and articles
 * (zXinfoView) are parsed apart and set into the two lists.
 */
public class ExpertListBean implements Serializable {
	/**
	 * Fixed at 1 so that serialized experts keep matching across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String doctorId;
	private String fullName;
	private String jobtitle;
	private String hospital;
	private String photoUrl;
	private String backgroundImageUrl;
	private String introduce;
	/**
	 * Null until seteCourseBeanList runs, so callers that read it early must allow for null.
	 */
	private List<ExpertCourseBean> eCourseBeanList;
	private List<ExpertZxBean> eZxBeanList;

	public String getDoctorId() {
		return doctorId;
	}

	public String getFullName() {
		return fullName;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public String getHospital() {
		return hospital;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	public String getIntroduce() {
		return introduce;
	}

	public List<ExpertCourseBean> geteCourseBeanList() {
		return eCourseBeanList;
	}

	public void seteCourseBeanList(List<ExpertCourseBean> eCourseBeanList) {
		this.eCourseBeanList = eCourseBeanList;
	}

	public List<ExpertZxBean> geteZxBeanList() {
		return eZxBeanList;
	}

	public void seteZxBeanList(List<ExpertZxBean> eZxBeanList) {
		this.eZxBeanList = eZxBeanList;
	}
}
