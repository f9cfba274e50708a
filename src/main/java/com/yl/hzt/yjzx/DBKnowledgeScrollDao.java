/*
 * Caches banner entries for each group in knowledge_Scroll and reads them back by group, or by
 * group and id. insert does no duplicate check, so writing the same entries twice stores them
 * twice unless deleteAll empties the table first. deleteAll also resets the table's autoincrement
 * counter. Read errors are caught, so the caller gets an empty list or null.
 */
package com.yl.hzt.yjzx;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBKnowledgeScrollDao {
	private SQLiteDatabase db;

	private SQLHelper dbHelper;

	public DBKnowledgeScrollDao() {
	}

	public DBKnowledgeScrollDao(Context context) {
		dbHelper = new SQLHelper(context);
	}

	/**
	 * There is no order by clause, so rows come back in SQLite's own order; showOrder is only
	 * copied into each item for the caller to use.
	 */
	public List<NewsScrollBean.ScrollData> getData(String groupid) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		List<NewsScrollBean.ScrollData> list = new ArrayList<NewsScrollBean.ScrollData>();
		try {
			String sql = "select id,title,picUrl,showOrder from knowledge_Scroll where groupid=? ";
			cursor = db.rawQuery(sql, new String[] { groupid });
			while (cursor.moveToNext()) {
				NewsScrollBean.ScrollData item = new NewsScrollBean.ScrollData();
				item.setId(cursor.getString(0));
				item.setTitle(cursor.getString(1));
				item.setImageUrl(cursor.getString(2));
				item.setOrder(cursor.getInt(3));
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
	 * delete
	 */
	public void deleteAll() {
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.delete("knowledge_Scroll", null, null);
			// Resetting sqlite_sequence makes the next inserted _id start from 1 again. An
			// exception here is swallowed along with any from the delete.
			revertSeq();
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	public NewsScrollBean.ScrollData getItem(String groupid,String id) {
		NewsScrollBean.ScrollData item = null;
		Cursor cursor = null;
		try {
			String sql = "select id,title,picUrl,showOrder from knowledge_Scroll where groupid=? and id=? ";
			db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { groupid, id });
			if (cursor.moveToNext()) {
				item = new NewsScrollBean.ScrollData();
				item.setId(cursor.getString(0));
				item.setTitle(cursor.getString(1));
				item.setImageUrl(cursor.getString(2));
				item.setOrder(cursor.getInt(3));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return item;
	}

	public void insertAll(List<NewsScrollBean.ScrollData> list) {
		for (int i = 0; i < list.size(); i++) {
			NewsScrollBean.ScrollData scrolldata = list.get(i);
			insert(scrolldata);
		}
	}

	/**
	 * The group id is taken from the entry itself, so an entry saved without one is never returned
	 * by getData or getItem for any group.
	 */
	public void insert(NewsScrollBean.ScrollData scrolldata) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("id", scrolldata.getId());
		cv.put("title", scrolldata.getTitle());
		cv.put("picUrl", scrolldata.getImageUrl());
		cv.put("groupid", scrolldata.getGroupId());
		cv.put("showOrder", scrolldata.getOrder());
			db.insert("knowledge_Scroll", null, cv);
	}

	public void close() {
		db.close();
	}
	
	private void  revertSeq(){
		String sql = "update sqlite_sequence set seq=0 where name='knowledge_Scroll'";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(sql);
	}
}
