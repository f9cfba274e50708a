/*
 * Holds the banner answer: returnObj is the list of scroll items, each with an id, group id,
 * title, picture URL and display order. GalleryAdapter draws one picture per item from imageUrl.
 */
package com.yl.hzt.yjzx;

import java.util.List;

/**
 * Answer of /message_web/3/zixun/top.json: the news banner items. Items are also kept in the
 * knowledge_Scroll table.
 */
public class NewsScrollBean {
	/**
	 * Stays null until the answer fills it.
	 */
	private List<ScrollData> returnObj;

	public List<ScrollData> getReturnObj() {
		return returnObj;
	}

	public static class ScrollData {
		private String id;
		private String groupId;
		private String title;
		private String imageUrl;
		/**
		 * A plain int; nothing here sorts items by it.
		 */
		private int order;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getGroupId() {
			return groupId;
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

		public int getOrder() {
			return order;
		}

		public void setOrder(int order) {
			this.order = order;
		}
	}
}
