/*
 * Serializable course record whose every field is a package-private String reached through a plain
 * getter and setter pair. Prices, counts, scores, points and times are stored as text, so callers
 * parse them before arithmetic or comparison; no accessor checks or converts its value.
 */
package com.yl.hzt.bean;

import java.io.Serializable;

public class ExpertCourseBean implements Serializable {

	/**
	 * Package-private, not private: classes in com.yl.hzt.bean can read and write these fields
	 * without going through the accessors.
	 */
	String acceptLicense;
	String attentNum;
	String chartRoomId;
	String checkTime;
	String contentLabel;
	String courseEndTimes;
	String courseIntroduce;
	String coursePrice;
	String courseStartTimes;
	String courseTitle;
	String courseType;
	String doctorUser;
	String doctorUserId;
	String id;
	String isChecked;
	String isRunning;
	String is_attented;
	String is_commented;
	String lowestNum;
	String points;
	String studentType;
	String submitTime;
	String score;
	String coupon;
	/**
	 * Each accessor only returns or stores the field; a null or empty string passes through
	 * unchanged.
	 */
	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDoctorUserId() {
		return doctorUserId;
	}

	public void setDoctorUserId(String doctorUserId) {
		this.doctorUserId = doctorUserId;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getCourseStartTimes() {
		return courseStartTimes;
	}

	public void setCourseStartTimes(String courseStartTimes) {
		this.courseStartTimes = courseStartTimes;
	}

	public String getCourseEndTimes() {
		return courseEndTimes;
	}

	public void setCourseEndTimes(String courseEndTimes) {
		this.courseEndTimes = courseEndTimes;
	}

	/**
	 * Price kept as text; for example "9.90" and "9.9" are different strings though equal as
	 * numbers.
	 */
	public String getCoursePrice() {
		return coursePrice;
	}

	public void setCoursePrice(String coursePrice) {
		this.coursePrice = coursePrice;
	}

	/**
	 * Parse before comparing as a number: as text, "10" sorts before "9".
	 */
	public String getLowestNum() {
		return lowestNum;
	}

	public void setLowestNum(String lowestNum) {
		this.lowestNum = lowestNum;
	}

	public String getContentLabel() {
		return contentLabel;
	}

	public void setContentLabel(String contentLabel) {
		this.contentLabel = contentLabel;
	}

	public String getCourseIntroduce() {
		return courseIntroduce;
	}

	public void setCourseIntroduce(String courseIntroduce) {
		this.courseIntroduce = courseIntroduce;
	}

	public String getStudentType() {
		return studentType;
	}

	public void setStudentType(String studentType) {
		this.studentType = studentType;
	}

	public String getAcceptLicense() {
		return acceptLicense;
	}

	public void setAcceptLicense(String acceptLicense) {
		this.acceptLicense = acceptLicense;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	/**
	 * A flag held as a string, so callers compare its text rather than a boolean.
	 */
	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getAttentNum() {
		return attentNum;
	}

	public void setAttentNum(String attentNum) {
		this.attentNum = attentNum;
	}

	/**
	 * score and points are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	/**
	 * doctorUser is a plain String here, not a nested object.
	 */
	public String getDoctorUser() {
		return doctorUser;
	}

	public void setDoctorUser(String doctorUser) {
		this.doctorUser = doctorUser;
	}

	public String getIsRunning() {
		return isRunning;
	}

	public void setIsRunning(String isRunning) {
		this.isRunning = isRunning;
	}

	/**
	 * Accessor names keep the field's underscore, so bean tools deriving names from getIs_attented
	 * see a property named is_attented.
	 */
	public String getIs_attented() {
		return is_attented;
	}

	public void setIs_attented(String is_attented) {
		this.is_attented = is_attented;
	}

	/**
	 * Same underscore naming as is_attented.
	 */
	public String getIs_commented() {
		return is_commented;
	}

	public void setIs_commented(String is_commented) {
		this.is_commented = is_commented;
	}

	public String getChartRoomId() {
		return chartRoomId;
	}

	public void setChartRoomId(String chartRoomId) {
		this.chartRoomId = chartRoomId;
	}

}
