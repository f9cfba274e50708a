/*
 * Holds the medical record answer: a returnCode and a medRecord list. Each record has its text
 * fields, a nested DoctorData and a list of images typed as BingLiDetail.PatientMedRecordsImg.
 * Every record field except recordTime has a setter, so records can be rebuilt by hand as well as
 * parsed. isSelect is a public boolean and starts false for each new item.
 */
package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /sec/getmedrecord.json: the user's medical records (diagnoses or examinations, by
 * typeNum). Records are also kept in the zdjl table.
 */
public class ZhenDuanGson {
	private String returnCode;
	private List<ZhenDuanGsonItem> medRecord;

	public String getReturnCode() {
		return returnCode;
	}

	public List<ZhenDuanGsonItem> getMedRecord() {
		return medRecord;
	}

	public static class ZhenDuanGsonItem {
		private String pmrId;
		private String type;
		private String remarks;
		private String doctorName;
		private String hospitalName;
		private String departmentName;
		private String createTime;
		/**
		 * No setter, unlike createTime beside it, so a record built by hand keeps recordTime null.
		 */
		private String recordTime;
		private DoctorData doctorData;
		/**
		 * Stays null when a record has no image key, so loops over it need a null check.
		 */
		private List<BingLiDetail.PatientMedRecordsImg> pmriList;
		// ticked in a list of records to share
		public boolean isSelect;

		public String getPmrId() {
			return pmrId;
		}

		public void setPmrId(String pmrId) {
			this.pmrId = pmrId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}

		public String getDepartmentName() {
			return departmentName;
		}

		public void setDepartmentName(String departmentName) {
			this.departmentName = departmentName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getRecordTime() {
			return recordTime;
		}

		public DoctorData getDoctorData() {
			return doctorData;
		}

		public void setDoctorData(DoctorData doctorData) {
			this.doctorData = doctorData;
		}

		public List<BingLiDetail.PatientMedRecordsImg> getPmriList() {
			return pmriList;
		}

		public void setPmriList(List<BingLiDetail.PatientMedRecordsImg> pmriList) {
			this.pmriList = pmriList;
		}

		/**
		 * Static nested, so a DoctorData can be created on its own and attached with
		 * setDoctorData; all seven fields are Strings with a getter and a setter.
		 */
		public static class DoctorData {
			private String id;
			private String fullName;
			private String sex;
			private String jobtitle;
			private String dept;
			private String hospital;
			private String photoUrl;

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

			public String getSex() {
				return sex;
			}

			public void setSex(String sex) {
				this.sex = sex;
			}

			public String getJobtitle() {
				return jobtitle;
			}

			public void setJobtitle(String jobtitle) {
				this.jobtitle = jobtitle;
			}

			public String getDept() {
				return dept;
			}

			public void setDept(String dept) {
				this.dept = dept;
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
		}
	}
}
