/*
 * Serializable data holder for one course entry, with a getter and setter for each field and no
 * other logic. Every field except cPatBean is a String, including the price, the counters and the
 * yes/no states, so callers must parse or compare the text themselves.
 */
package com.yl.hzt.sysbeans;

import com.yl.hzt.bean.ClassDoctorBean;

import java.io.Serializable;

public class MyClassListBean implements Serializable {
	/**
	 * Fields have package access, so code in this package can read or write them without going
	 * through the accessors.
	 */
	String id;			// 课程ID
	String doctorUserId;			//doctorUserId
	String courseType;	// 课程类型
	String courseTitle;	// 课程名称
	String courseStartTimes;		// 课程上课时间
	String courseEndTimes;		// 课程结束时间
	String coursePrice;	// 课程价格
	String lowestNum;	// 课程最低开班人数
	String contentLabel;		// 课程内容标签
	String courseIntroduce;		// 课程简介
	String studentType;	// 限制的学生
	String acceptLicense;		// 是否允许游客申请
	String submitTime;	// 开课时间
	String isChecked;	// 审核状态
	String isRunning;	// 是否正在开课
	String points;	//学分
	String score;   //评分
	String attentNum;
	String is_attented;
	String is_commented;
	String coupon;		//优惠券
	/**
	 * This field is written out with the bean, so a non-null value must itself be Serializable, or
	 * serialization throws NotSerializableException.
	 */
	ClassDoctorBean cPatBean;
	String chartRoomId;
	
	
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
	public String getCoursePrice() {
		return coursePrice;
	}
	public void setCoursePrice(String coursePrice) {
		this.coursePrice = coursePrice;
	}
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
	public String getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}
	public String getIsRunning() {
		return isRunning;
	}
	public void setIsRunning(String isRunning) {
		this.isRunning = isRunning;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getAttentNum() {
		return attentNum;
	}
	public void setAttentNum(String attentNum) {
		this.attentNum = attentNum;
	}
	public String getIs_attented() {
		return is_attented;
	}
	public void setIs_attented(String is_attented) {
		this.is_attented = is_attented;
	}
	public ClassDoctorBean getcPatBean() {
		return cPatBean;
	}
	public void setcPatBean(ClassDoctorBean cPatBean) {
		this.cPatBean = cPatBean;
	}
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
