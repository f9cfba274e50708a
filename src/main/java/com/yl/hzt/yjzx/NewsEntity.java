/*
 * Holds news article records: each KnowlogeItemItem carries an article's ids, titles, times,
 * counters and content as plain strings, plus an int type. Being Serializable lets DetailsActivity
 * receive one whole through its Intent extra.
 */
package com.yl.hzt.yjzx;

import java.io.Serializable;

/**
 * News article entries, as kept in the knowledge tables.
 */
public class NewsEntity {

	/**
	 * One article. Serializable, as it travels in an Intent extra.
	 */
	public static class KnowlogeItemItem implements Serializable {
		/**
		 * A fixed value keeps instances written by one build readable by another as long as the
		 * fields match.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Keys the detail request, the share link and the collect table.
		 */
		private String id;
		private String groupId;
		private String title;
		/**
		 * Used as the share message's description; title is the share title.
		 */
		private String title2;
		private String pictureUrl;
		private String publishedTime;
		/**
		 * Kept as strings exactly as given; nothing here parses them.
		 */
		private String createTime;
		private String updateTime;
		/**
		 * Has a getter but no setter here, as does top.
		 */
		private String deleteTime;
		// "0" when not pinned to the top
		private String top;
		private String okCount;
		private String isOk;
		private String readState;
		private String content;
		// 1 article, 2 group summary
		private int type;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle2() {
			return title2;
		}

		public void setTitle2(String title2) {
			this.title2 = title2;
		}

		public String getPictureUrl() {
			return pictureUrl;
		}

		public void setPictureUrl(String pictureUrl) {
			this.pictureUrl = pictureUrl;
		}

		public String getPublishedTime() {
			return publishedTime;
		}

		public void setPublishedTime(String publishedTime) {
			this.publishedTime = publishedTime;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getDeleteTime() {
			return deleteTime;
		}

		public String getTop() {
			return top;
		}

		public String getOkCount() {
			return okCount;
		}

		public void setOkCount(String okCount) {
			this.okCount = okCount;
		}

		public void setIsOk(String isOk) {
			this.isOk = isOk;
		}

		public void setReadState(String readState) {
			this.readState = readState;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
