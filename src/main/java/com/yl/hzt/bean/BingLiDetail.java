/*
 * Holds one medical record result: the record itself, the doctor who wrote it, additional hospital
 * and department details, and its list of images. Getters exist for only some fields; the rest are
 * read through the public fields directly. Only the image class has setters, so image entries can
 * be built and filled in by code, while the other nested classes offer getters only.
 */
package com.yl.hzt.bean;

import java.io.Serializable;
import java.util.List;

public class BingLiDetail {
	public String returnCode;
	public String returnMsg;
	public PatientMedRecordsView returnObj;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public PatientMedRecordsView getReturnObj() {
		return returnObj;
	}

	
	/**
	 * Inner class; its doctor, additional details and image list are separate object references,
	 * each of which stays null if never set.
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
		public String recordTime;

		public String getId() {
			return id;
		}

		public String getRemarks() {
			return remarks;
		}

		public String getIsSecret() {
			return isSecret;
		}

		public String getRecordTime() {
			return recordTime;
		}

		public DoctorUserInfoView getDoctorUser() {
			return doctorUser;
		}

		public PatientMedAdditional getPatientMedAdditional() {
			return patientMedAdditional;
		}

		public List<PatientMedRecordsImg> getPatientMedRecordsImgList() {
			return patientMedRecordsImgList;
		}
	}
	

	/**
	 * Only name, department and hospital have getters; ids, login, photo and sex are reached
	 * through the public fields only.
	 */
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

		public String getFullName() {
			return fullName;
		}

		public String getDept() {
			return dept;
		}

		public String getHospital() {
			return hospital;
		}
	}
	/**
	 * Getters cover hospital, dept and doctorName only; deptId, recordDate and recordId are public
	 * fields without accessors.
	 */
	public class PatientMedAdditional{
		public String hospital;
		public String deptId;
		public String doctorName;
		public String recordDate;
		public String recordId;
		public String dept;

		public String getHospital() {
			return hospital;
		}

		public String getDept() {
			return dept;
		}

		public String getDoctorName() {
			return doctorName;
		}
	}
	/**
	 * Static, unlike the other nested classes here, so an image entry can be built with new
	 * PatientMedRecordsImg() without an enclosing BingLiDetail. Serializable, as a list of images
	 * travels in an Intent extra.
	 */
	public static class PatientMedRecordsImg implements Serializable{

		public String id;
		public String recordsId;
		public String thumbUrl;
		public String imageUrl;
		/**
		 * id has a getter but no setter, unlike the other three fields; it can still be assigned
		 * through the public field.
		 */
		public String getId() {
			return id;
		}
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
