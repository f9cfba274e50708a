/*
 * Stores the ids of collected items in knowledge_collect and reads them back joined with their
 * content. In getData, type 1 rows join the knowledge table and type 2 rows join group_summary.
 * Each method opens a writable database through SQLHelper into the shared db field, and close
 * later shuts it. The no-argument constructor leaves the helper null, so only the Context
 * constructor gives a usable object. Exceptions during reads are caught, so callers get null or
 * whatever rows were read before the failure.
 */
package com.yl.hzt.yjzx;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBKnowledgeCollectDao {
	private SQLiteDatabase db;

	private SQLHelper dbHelper;

	public DBKnowledgeCollectDao() {
	}

	public DBKnowledgeCollectDao(Context context) {
		dbHelper = new SQLHelper(context);
	}
	/**
	 * Looks the id up first among knowledge rows and, if none match, among group_summary rows. The
	 * first matching row fills the item. The result is null when neither join matches or the query
	 * throws.
	 */
	public NewsEntity.KnowlogeItemItem getDataById(String id) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		NewsEntity.KnowlogeItemItem item=null;
		try {
			String sql = "select b.id,b.publishedTime,b.zstitle,b.zstitle2,b.pictureUrl,b.createTime,b.updateTime,b.groupid ,a.type from "+
            "  knowledge_collect"+" as "+" a,knowledge as b where a.id=b.id and a.id=?";

			cursor = db.rawQuery(sql, new String[] { id });
			if (cursor.moveToNext()) {
				item = new NewsEntity.KnowlogeItemItem();
				item.setId(cursor.getString(0));
				item.setPublishedTime(cursor.getString(1));
				item.setTitle(cursor.getString(2));
				item.setTitle2(cursor.getString(3));
				item.setPictureUrl(cursor.getString(4));
				item.setCreateTime(cursor.getString(5));
				item.setUpdateTime(cursor.getString(6));
				item.setGroupId(cursor.getString(7));
				item.setType(cursor.getInt(8));
				
			} else {
			// not a knowledge item, look it up in the group summaries
			sql = "select b.id,b.publishedTime,b.zstitle,b.zstitle2,b.pictureUrl,b.createTime,b.updateTime,b.groupid,a.type from "+
		            "  knowledge_collect"+" as "+" a,group_summary as b where a.id=b.id and a.id=?";
					// The first cursor is closed before the variable is replaced, because the
					// finally block only closes the cursor the variable holds at the end.
					cursor.close();

					cursor = db.rawQuery(sql, new String[] { id });
					if (cursor.moveToNext()) {
						item = new NewsEntity.KnowlogeItemItem();
						item.setId(cursor.getString(0));
						item.setPublishedTime(cursor.getString(1));
						item.setTitle(cursor.getString(2));
						item.setTitle2(cursor.getString(3));
						item.setPictureUrl(cursor.getString(4));
						item.setCreateTime(cursor.getString(5));
						item.setUpdateTime(cursor.getString(6));
						item.setGroupId(cursor.getString(7));	
						item.setType(cursor.getInt(8));
				} 
			}
			
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return item;
	}

	
	/**
	 * Returns one page of collected items of both types, ordered by knowledge_collect._id
	 * ascending. The offset is page*pagesize, so pages count from 0: page 2 with pagesize 10 gives
	 * limit 20,10, which is rows 21 to 30.
	 */
	public List<NewsEntity.KnowlogeItemItem> getData(int page,int pagesize) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		List<NewsEntity.KnowlogeItemItem> list = new ArrayList<NewsEntity.KnowlogeItemItem>();
		try {
			String sql = " select * from (select b.id,b.publishedTime,b.zstitle,b.zstitle2,b.pictureUrl,b.createTime,b.updateTime,b.groupid,a._id,a.type ,b.url from "+
            "  knowledge_collect"+" a,knowledge b where a.id=b.id and type=1 "+"   union all select d.id,d.publishedTime,d.zstitle,d.zstitle2,d.pictureUrl,d.createTime,d.updateTime,d.groupid,c._id,c.type ,d.url from "
			+"  knowledge_collect"+" c,group_summary d where c.id=d.id and type=2  "+"  )"+"  order by _id asc  "
			+"  limit  "+page*pagesize+","+pagesize;
			cursor = db.rawQuery(sql, null);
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
				// Column 8 (_id) is only used for ordering and is skipped. Column 10 is the
				// content row's url, which is stored through setContent.
				item.setType(cursor.getInt(9));
				item.setContent(cursor.getString(10));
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
			// Empties only the collection table; the knowledge and group_summary rows stay.
			db.delete("knowledge_collect", null, null);
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}
	/**
	 * delete
	 */
	public void delete(String id) {
		db = dbHelper.getWritableDatabase();
		String sql = "delete from knowledge_collect"
			+" where id=?";
		db.execSQL(sql, new Object[] { id }); 
	}
	
	/**
	 * Each item goes through insert separately, so an id that is already collected is skipped and
	 * the others are still added.
	 */
	public void insertAll(List<KnowledgeCollect.CollectItem> list) {
		for (int i = 0; i < list.size(); i++) {
			KnowledgeCollect.CollectItem scrolldata = list.get(i);
			insert(scrolldata);
		}
	}

	public void insert(KnowledgeCollect.CollectItem scrolldata) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("id", scrolldata.getId());
		cv.put("type",scrolldata.getType());
		// -1 means no stored row was found. Any _id the lookup returns stops the insert, so each
		// id is stored at most once and its existing type is kept.
		int id = -1;
		Cursor c = db.query("knowledge_collect", new String[] { "_id" },
				"id=?", new String[] { scrolldata.getId() }, null, null, null);
		if (c.moveToNext()) {
			id = c.getInt(0);
		}
		c.close();
		if (id < 0) {
			db.insert("knowledge_collect", null, cv);
		}
	}

	
	/**
	 * Uses the same check-then-insert as the other insert, for callers that have only an id and a
	 * type. The type decides which content table getData joins the row with.
	 */
	public void insert(String id,int type) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("type",type);
		int rowid = -1;
		Cursor c = db.query("knowledge_collect", new String[] { "_id" },
				"id=?", new String[] {id}, null, null, null);
		if (c.moveToNext()) {
			rowid = c.getInt(0);
		}
		c.close();
		if (rowid < 0) {
			db.insert("knowledge_collect", null, cv);
		}
	}
	
	/**
	 * db is only set by the other methods, so one of them must have run before close is called.
	 */
	public void close() {
		db.close();
	}
}
