package com.yl.hzt.yjzx;

import java.util.List;

/**
 * Answer of the news banner request (top.json).
 */
public class NewsScrollBean {

	private List<ScrollData> returnObj;

	public List<ScrollData> getReturnObj() {
		return returnObj;
	}

	/** One banner item. */
	public static class ScrollData {
		private String id;
		private String title;
		private String imageUrl;
		private String groupId;
		private int order;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getGroupId() {
			return groupId;
		}

		public int getOrder() {
			return order;
		}

		public void setOrder(int order) {
			this.order = order;
		}
	}
}
