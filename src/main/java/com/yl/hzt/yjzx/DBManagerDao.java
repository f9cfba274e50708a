/*
 * Keeps cache timestamps in table_manage, keyed by table name and group. insertTime_insert creates
 * the row with three times. The update methods each change one time and do nothing when no row
 * exists for that pair, so the row must be created first. getTimeCache and getTimeCacheBegin read
 * the times back and return null when the pair has no row.
 */
package com.yl.hzt.yjzx;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBManagerDao {
	/**
	 * These values match the type numbers that DBKnowledgeCollectDao.getData joins with knowledge
	 * (1) and group_summary (2).
	 */
	public static String CACHE_TPEY_ZIXUN = "1";

	public static String CACHE_TPEY_GROUPSUMMARY = "2";

	private SQLiteDatabase db;

	private SQLHelper dbHelper;

	Context context;

	public DBManagerDao() {
	}

	public DBManagerDao(Context context) {
		this.context = context;
		dbHelper = new SQLHelper(context);
	}
	/**
	 * 更新最近一次正常缓存 更新时间
	 * @param table_name_row
	 * @param time
	 */
	public void insertTimeCache(String table_name_row, String time,String groupID) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// table_name is written back with the same value it is matched on, so the row's key does
		// not change.
		cv.put("table_name", table_name_row);
		cv.put("updatetime_cache", time);
		db.update("table_manage", cv, "table_name=? and groupid=?", new String[] { table_name_row,groupID });
	}
	/**
	 * 插入新的缓存记录及最初的几个时间
	 * @param table_name_row
	 * @param time1
	 */
	public void insertTime_insert(String table_name_row, String time1,String time2,String time3,String groupID) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("table_name", table_name_row);
		cv.put("updatetime_cache", time1);
		cv.put("updatetime_cache_begin", time2);
		cv.put("updatetime_cache_local", time3);
		cv.put("groupid", groupID);
		// There is no check for an existing row, so calling this twice for one table and group
		// leaves two rows, and the getters return whichever row the query yields first.
		db.insert("table_manage", null, cv);
	}
	/**
	 * 更新首次缓存开始时间 
	 * @param table_name_row
	 * @param time
	 */
	public void insertTimeCacheBegin(String table_name_row, String time,String groupID) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("updatetime_cache_begin", time);
		cv.put("table_name", table_name_row);
		db.update("table_manage", cv, "table_name=? and groupid=?", new String[] { table_name_row,groupID });
	}
	/**
	 * 更新最近一次 缓存更新 点击本地数据的时间
	 * @param table_name_row
	 * @param time
	 */
	public void insertTimeCacheLocal(String table_name_row, String time,String groupID) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("updatetime_cache_local", time);
		cv.put("table_name", table_name_row);
		db.update("table_manage", cv, "table_name=? and groupid=?", new String[] { table_name_row,groupID });
	}
	/**
	 * 获取最近一次  正常缓存时间
	 * @param table_name_row
	 * @return
	 */
	public String getTimeCache(String table_name_row,String groupID) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("table_manage", new String[] { "updatetime_cache" },
				"table_name=? and groupid=? ", new String[] { table_name_row,groupID }, null, null, null);
		try {
			// Returns from the first row found; a stored null time and a missing row both give
			// null.
			while (cursor.moveToNext()) {
				return cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		return null;
	}
	/**
	 * 获取缓存开始时间
	 * @param table_name_row
	 * @return
	 */
	public String getTimeCacheBegin(String table_name_row,String groupID) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("table_manage", new String[] { "updatetime_cache_begin" },
				"table_name=? and groupid=? ", new String[] { table_name_row,groupID }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				return cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		return null;
	}

}
