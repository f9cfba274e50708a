/*
 * Parses the doctor message list: a returnCode, a returnMsg and one MessageItem per doctor. Each
 * item carries the last message's text, time and type. It also has two small nested objects, one
 * for an appointment and one for a patient request, and each holds only an isAgree value. All
 * values stay Strings, hasNewMessage and the flags included.
 */
package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /sec/newMessageDoctorList.json: one entry per doctor with the last message.
 */
public class MessageBean {
	private String returnCode;
	private String returnMsg;
	private List<MessageItem> returnObj;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public List<MessageItem> getReturnObj() {
		return returnObj;
	}

	public static class MessageItem {
		private String id;
		private String fullName;
		private String photoUrl;
		/**
		 * A String, not a boolean, so a check has to compare the text.
		 */
		private String hasNewMessage;
		private String lastMessageText;
		private String lastMessageTime;
		// 1 question, 2 appointment, 3 the doctor's request to add the patient
		private String lastMessageType;
		/**
		 * Stays null when the answer has no such object, so code reading isAgree has to check it
		 * first.
		 */
		private AppointmentInfoView appointmentInfoView;
		private PatientRequestTempView patientRequestTempView;

		public String getId() {
			return id;
		}

		public String getFullName() {
			return fullName;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public String getHasNewMessage() {
			return hasNewMessage;
		}

		public String getLastMessageText() {
			return lastMessageText;
		}

		public String getLastMessageTime() {
			return lastMessageTime;
		}

		public String getLastMessageType() {
			return lastMessageType;
		}

		public AppointmentInfoView getAppointmentInfoView() {
			return appointmentInfoView;
		}

		public PatientRequestTempView getPatientRequestTempView() {
			return patientRequestTempView;
		}
	}

	public static class AppointmentInfoView {
		private String isAgree;

		public String getIsAgree() {
			return isAgree;
		}
	}

	public static class PatientRequestTempView {
		private String isAgree;

		public String getIsAgree() {
			return isAgree;
		}
	}
}
