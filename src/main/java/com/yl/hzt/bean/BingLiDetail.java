package com.yl.hzt.bean;

import java.util.List;

public class BingLiDetail {
	public String returnCode;
	public String returnMsg;
	public PatientMedRecordsView returnObj;


	
	/**
	 * Inner class: instances need an enclosing BingLiDetail, as do the two view classes below.
	 */
	public class PatientMedRecordsView{
		public String id;
		public String createUserId;
		public String doctorId;
		public String type;
		public String createTime;
		public String remarks;
		public String isSecret;
		public DoctorUserInfoView doctorUser;
		public PatientMedAdditional patientMedAdditional;
		public List<PatientMedRecordsImg> patientMedRecordsImgList;
	
	}
	

	public class DoctorUserInfoView{
		public String id;
		public String fullName;
		public String deptId;
		public String dept;
		public String jobtitleId;
		public String jobtitle;
		public String loginName;
		public String hospital;
		public String photoUrl;
		public String sex;
	}
	public class PatientMedAdditional{
		public String hospital;
		public String deptId;
		public String doctorName;
		public String recordDate;
		public String recordId;
	}
	/**
	 * Static, unlike the other nested classes here, so an image entry can be built with new
	 * PatientMedRecordsImg() without an enclosing BingLiDetail. It is also the only one with
	 * accessors.
	 */
	public static class PatientMedRecordsImg{

		public String recordsId;
		public String thumbUrl;
		public String imageUrl;
		public String getRecordsId() {
			return recordsId;
		}
		public void setRecordsId(String recordsId) {
			this.recordsId = recordsId;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public String getThumbUrl() {
			return thumbUrl;
		}
		public void setThumbUrl(String thumbUrl) {
			this.thumbUrl = thumbUrl;
		}
	}
}
