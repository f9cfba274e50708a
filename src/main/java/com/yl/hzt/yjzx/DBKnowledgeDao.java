/*
 * Caches news items per group in the knowledge table and keeps local state for each item: the read
 * flag, like flag, like count and detail text. updateByCreateAndUpdateTime merges a batch of items
 * into the table: items with a delete time are removed and the rest are upserted by id.
 * getDataByPageAndPageSize pages through the non-top items of one group, newest first. The flag
 * and count getters return "0" for an id that is not cached. Every method reopens the database
 * into the shared db field, which close shuts.
 */
package com.yl.hzt.yjzx;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻模块缓存dao
 *	
 */
public class DBKnowledgeDao {
	private SQLiteDatabase db;

	private SQLHelper dbHelper;

	public DBKnowledgeDao() {
	}

	public DBKnowledgeDao(Context context) {
		dbHelper = new SQLHelper(context);
	}

	/**
	 * Pages count from 0, so page 1 with pagesize 20 becomes limit 20,20. Only rows whose top
	 * column equals '0' are returned, sorted by updateTime and then createTime, both descending.
	 */
	public List<NewsEntity.KnowlogeItemItem> getDataByPageAndPageSize(int page, int pagesize,
			String groupid) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		List<NewsEntity.KnowlogeItemItem> list = new ArrayList<NewsEntity.KnowlogeItemItem>();
		try {
			String sql = "select id,publishedTime,zstitle,zstitle2,pictureUrl,createTime,updateTime,groupid,isRead,okCount,isOk from knowledge"
					+ " where groupid=?"
					+ " and top='0' order by updateTime desc,createTime desc limit "
					+ page
					* pagesize + "," + pagesize;
			cursor = db.rawQuery(sql, new String[] { groupid });
			while (cursor.moveToNext()) {
				NewsEntity.KnowlogeItemItem item = new NewsEntity.KnowlogeItemItem();
				item.setId(cursor.getString(0));
				item.setPublishedTime(cursor.getString(1));
				item.setTitle(cursor.getString(2));
				item.setTitle2(cursor.getString(3));
				item.setPictureUrl(cursor.getString(4));
				item.setCreateTime(cursor.getString(5));
				item.setUpdateTime(cursor.getString(6));
				item.setGroupId(cursor.getString(7));
				item.setReadState(cursor.getString(8));
				item.setOkCount(cursor.getString(9));
				item.setIsOk(cursor.getString(10));
				list.add(item);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * 返回实体 插入或更新数据库，有删除时间的从数据库删除
	 */
	public void updateByCreateAndUpdateTime(
			List<NewsEntity.KnowlogeItemItem> returnObj) {
		db = dbHelper.getWritableDatabase();
		for (int i = 0; i < returnObj.size(); i++) {
			String is_deleted = returnObj.get(i).getDeleteTime();
			String id = returnObj.get(i).getId();
			returnObj.get(i).getTop();
			// A non-empty delete time removes the cached row for that id; otherwise the row is
			// written with all its fields.
			if (!TextUtils.isEmpty(is_deleted)) {
				db.delete("knowledge", "id=?", new String[] { id });
			} else {
				String dateStr = returnObj.get(i).getPublishedTime();
				String title = returnObj.get(i).getTitle();
				String title_sub = returnObj.get(i).getTitle2();
				String title_src = returnObj.get(i).getPictureUrl();
				// The local names are swapped, but the item's update time still goes to the
				// updateTime column and its create time to createTime.
				String create_time = returnObj.get(i).getUpdateTime();
				String pub_time = returnObj.get(i).getCreateTime();
				String groupid = returnObj.get(i).getGroupId();
				String okcount = returnObj.get(i).getOkCount();
				ContentValues cv = new ContentValues();
				cv.put("id", id);
				cv.put("publishedTime", dateStr);
				cv.put("zstitle", title);
				cv.put("zstitle2", title_sub);
				cv.put("pictureUrl", title_src);
				cv.put("createTime", pub_time);
				cv.put("updateTime", create_time);
				// Every upsert resets content_details to empty, so details saved by
				// insert_content_details are lost once the item is refreshed.
				cv.put("content_details", "");
				cv.put("groupid", groupid);
                cv.put("okCount", okcount);//点赞数		
				cv.put("top", returnObj.get(i).getTop());//0 不置顶
				// -1 means the id is not cached yet. Otherwise the row is updated through its _id,
				// and isRead and isOk keep their values because they are not in cv.
				int id_db = -1;
				Cursor c = db.query("knowledge", new String[] { "_id" }, "id=?",
						new String[] { id }, null, null, null);
				if (c.moveToNext()) {
					id_db = c.getInt(0);
				}
				c.close();
				if (id_db >= 0) {
					db.update("knowledge", cv, "_id=?", new String[] { String.valueOf(id_db) });
				} else {
					db.insert("knowledge", null, cv);
				}
			}
		}
	}
	/**
	 * Writes the detail text to the row matching both id and groupid; nothing is written when no
	 * such row exists.
	 */
	public void insert_content_details(String content_details, String id,
			String groupid) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("content_details", content_details);
		db.update("knowledge", cv, "id=? and groupid=? ", new String[] { id,
				groupid });
	}
	public void setReaded(String id) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("isRead", "1");
		db.update("knowledge", cv, "id=? ", new String[] { id });
	}
	
	/**
	 * The loop returns on its first pass, giving the isRead value of the first matching row, or
	 * "0" when the id is not cached.
	 */
	public String getReadedState(String id){
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select isRead from knowledge where id=?",
				new String[] { id });
		try {
			while (cursor.moveToNext()) {
				return cursor.getString(0);
			}
			return "0";
		} finally {
			cursor.close();
		}
	}
	public void setOkAlready(String id) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("isOk", "1");
		db.update("knowledge", cv, "id=? ", new String[] { id });
	}
	public void setOkCount(String id,String okCount) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("okCount", okCount);
		db.update("knowledge", cv, "id=? ", new String[] { id });
	}
	/**
	 * Uses the same first-row-or-"0" lookup as getReadedState, for the like count.
	 */
	public String getOKCount(String id) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select okCount from knowledge where id=?",
				new String[] { id });
		try {
			while (cursor.moveToNext()) {
				return cursor.getString(0);
			}
			return "0";
		} finally {
			cursor.close();
		}
	}
	public String getOkState(String id){
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select isOk from knowledge where id=?",
				new String[] { id });
		try {
			while (cursor.moveToNext()) {
				return cursor.getString(0);
			}
			return "0";
		} finally {
			cursor.close();
		}
	}
	/**
	 * Returns null when no row matches both id and groupid. A row written by
	 * updateByCreateAndUpdateTime holds an empty string until details are stored.
	 */
	public String get_content_details(String id, String groupid) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select content_details from knowledge"
				+ " where id=?" + " and groupid=?",
				new String[] { id, groupid });
		try {
			while (cursor.moveToNext()) {
				return cursor.getString(0);
			}
			return null;
		} finally {
			cursor.close();
		}
	}
	
	public void close() {
		db.close();
	}
}
