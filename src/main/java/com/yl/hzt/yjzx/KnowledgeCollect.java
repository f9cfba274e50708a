package com.yl.hzt.yjzx;

/**
 * Collected news entries, as kept in the knowledge_collect table.
 */
public class KnowledgeCollect {

	public static class CollectItem {
		private String id;
		// 1 article, 2 group summary
		private int type;

		public String getId() {
			return id;
		}

		public int getType() {
			return type;
		}
	}
}
