/*
 * Holds the personal data answer: a returnType string and a PersonalData with integral and coin
 * counts plus the nested PatientUser profile. PatientUser has setters for most fields, so a
 * profile can be edited or rebuilt locally. birthday and allergies have getters only, so they are
 * filled only by parsing. All values, age, height and weight included, are Strings.
 */
package com.yl.hzt.bean;

/**
 * Answer of /sec/getpersonaldata.json. returnType tells whether the local copy is to be inserted
 * ("2"), updated ("1") or used as it is.
 */
public class PersonalInfoGson {
	private String returnType;
	private PersonalData personalData;

	public String getReturnType() {
		return returnType;
	}

	public PersonalData getPersonalData() {
		return personalData;
	}

	/**
	 * Static nested, like PatientUser inside it, so each can be created without an outer instance.
	 */
	public static class PersonalData {
		private String integral;
		private String coin;
		private PatientUser patientUser;

		public String getIntegral() {
			return integral;
		}

		public String getCoin() {
			return coin;
		}

		public PatientUser getPatientUser() {
			return patientUser;
		}

		/**
		 * Lets a caller replace the parsed profile with another PatientUser.
		 */
		public void setPatientUser(PatientUser patientUser) {
			this.patientUser = patientUser;
		}

		/**
		 * The patient's profile; also kept in the update_person_info table.
		 */
		public static class PatientUser {
			private String id;
			private String fullName;
			private String sex;
			private String age;
			private String birthday;
			private String tall;
			private String weight;
			private String photoUrl;
			private String allergies;
			private String timer;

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

			public String getAge() {
				return age;
			}

			public void setAge(String age) {
				this.age = age;
			}

			public String getBirthday() {
				return birthday;
			}

			public String getTall() {
				return tall;
			}

			public void setTall(String tall) {
				this.tall = tall;
			}

			public String getWeight() {
				return weight;
			}

			public void setWeight(String weight) {
				this.weight = weight;
			}

			public String getPhotoUrl() {
				return photoUrl;
			}

			public void setPhotoUrl(String photoUrl) {
				this.photoUrl = photoUrl;
			}

			public String getAllergies() {
				return allergies;
			}

			public String getTimer() {
				return timer;
			}

			public void setTimer(String timer) {
				this.timer = timer;
			}
		}
	}
}
