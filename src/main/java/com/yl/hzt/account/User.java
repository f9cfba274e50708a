/*
 * Holds the signed-in user's profile as plain strings. fromJson copies eight keys of the login
 * answer into the fields, and the getters hand them back unchanged. Before fromJson runs, every
 * getter returns null. The Context passed to the constructor is not kept.
 */
package com.yl.hzt.account;

import android.content.Context;

import org.json.JSONObject;

/**
 * The signed-in user, read from the login answer's "User" object.
 */
public class User {

	private String user_id;
	private String loginName;
	private String fullName;
	private String sex;
	private String birthday;
	private String telephone;
	private String createDate;
	private String avator;

	public User(Context context) {
	}

	/** Fills the fields from the answer's "User" object; a missing key gives "". */
	public void fromJson(JSONObject json) {
		// Two JSON keys differ from their field names: "id" fills user_id and "photoUrl" fills
		// avator.
		user_id = json.optString("id");
		loginName = json.optString("loginName");
		fullName = json.optString("fullName");
		sex = json.optString("sex");
		birthday = json.optString("birthday");
		telephone = json.optString("telephone");
		createDate = json.optString("createDate");
		avator = json.optString("photoUrl");
	}

	public String getUser_id() {
		return user_id;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getFullName() {
		return fullName;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getAvator() {
		return avator;
	}
}
