/*
 * Holds the parsed time line: an outer object whose returnObj list carries one item per message,
 * and each item is a flat set of string fields. Every field, ids and times included, is a String,
 * so a caller that compares numbers or dates must parse them first. Each item has a setter for
 * every field, so items can also be built one field at a time, not only by a parser.
 */
package com.yl.hzt.bean;

import java.util.List;

/**
 * Answer of /sec/messages.json: the home page's time line. Items are also kept in the sy_time
 * table.
 */
public class HomeListViewTimeShowGson {
	/**
	 * Stays null when the answer has no returnObj, since the field has no initial value.
	 */
	private List<HomeListViewTimeShowGsonItem> returnObj;

	public List<HomeListViewTimeShowGsonItem> getReturnObj() {
		return returnObj;
	}

	/**
	 * Static nested, so an item can be created without an outer instance.
	 */
	public static class HomeListViewTimeShowGsonItem {
		private String id;
		private String type;
		private String msgContent;
		private String userType;
		private String userId;
		private String createTime;
		private String createUserId;
		private String iconUrl;
		private String targetUserId;
		private String targetId;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getMsgContent() {
			return msgContent;
		}

		public void setMsgContent(String msgContent) {
			this.msgContent = msgContent;
		}

		public String getUserType() {
			return userType;
		}

		public void setUserType(String userType) {
			this.userType = userType;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getCreateUserId() {
			return createUserId;
		}

		public void setCreateUserId(String createUserId) {
			this.createUserId = createUserId;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public String getTargetUserId() {
			return targetUserId;
		}

		public void setTargetUserId(String targetUserId) {
			this.targetUserId = targetUserId;
		}

		public String getTargetId() {
			return targetId;
		}

		public void setTargetId(String targetId) {
			this.targetId = targetId;
		}
	}
}
