package com.yl.hzt.yjzx;

/**
 * Collected news: each entry is an id and its type (1 article, 2 group summary).
 */
public class KnowledgeCollect {

	public static class CollectItem {
		private String id;
		private int type;

		public String getId() {
			return id;
		}

		public int getType() {
			return type;
		}
	}
}
