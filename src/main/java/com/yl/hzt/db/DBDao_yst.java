/*
 * Keeps HealthContent articles in the yst table keyed by num_id, with a content column filled
 * separately and a flag column that changes with it. insert_yst and update_yst write the listing
 * fields with flag "1", and update_yst also empties content. update_ystContent stores a body and
 * sets flag "0", and select_ystContentByKey reads that body back. select_yst pages through the
 * rows newest createTime first, select_count gives the total row count, and updateByCondition runs
 * a hand-built UPDATE. All methods share the db field, which close releases.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.bean.Health.HealthContent;
import com.yl.hzt.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DBDao_yst {
	SQLiteDatabase db;

	DBHelper dbHelper;
	Context context;

	public DBDao_yst(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	// 插入
	public void insert_yst(HealthContent health) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("num_id", health.id);
		values.put("photoUrl", health.pictureUrl);
		values.put("title", health.zstitle);
		values.put("title_two", health.zstitle2);
		values.put("publishedTime", health.publishedTime);
		values.put("timer", health.timer);
		values.put("createTime", health.createTime);
		values.put("updateTime", health.updateTime);
		values.put("deleteTime", health.deleteTime);
		// New rows start with flag "1" and no value put for the content column.
		values.put("flag", "1");

		db.insert("yst", null, values);

	}

	// 查询
	
	public HealthContent select_ystByKey(String id) {
		db = dbHelper.getWritableDatabase();
		Cursor cc = null;
		HealthContent healthContent =null ;
		try {
			cc = db.query("yst", null, "num_id=?",
					new String[] { id}, null, null, null);
			
			// Each matching row replaces healthContent, so the last one read is returned, or null
			// when no row has this num_id.
			while (cc.moveToNext()) {
				String num_id = cc.getString(cc.getColumnIndex("num_id"));
				if(num_id==null){
					break;
				}else{
					healthContent = new HealthContent();
					healthContent.id=num_id;
					healthContent.publishedTime=cc.getString(cc.getColumnIndex("publishedTime"));
					healthContent.pictureUrl=cc.getString(cc.getColumnIndex("photoUrl"));
					healthContent.zstitle=cc.getString(cc.getColumnIndex("title"));
					healthContent.zstitle2=cc.getString(cc.getColumnIndex("title_two"));
					healthContent.timer=cc.getString(cc.getColumnIndex("timer"));
					healthContent.createTime=cc.getString(cc.getColumnIndex("createTime"));
					healthContent.updateTime=cc.getString(cc.getColumnIndex("updateTime"));
					healthContent.deleteTime=cc.getString(cc.getColumnIndex("deleteTime"));
					healthContent.flag=cc.getString(cc.getColumnIndex("flag"));				
				}
			}
			cc.getCount();
			return healthContent;
		} finally {
			if (cc != null) {
				cc.close();
			}
		}
	}
	
	// 查询

	public String select_ystContentByKey(String id) {
		db = dbHelper.getWritableDatabase();
		Cursor cc = null;
		String content = null;
		try {
			cc = db.query("yst", null, "num_id=?",
					new String[] { id }, null, null, null);
			
			// content of the first row that has a num_id
			while (cc.moveToNext()) {
				String num_id = cc.getString(cc.getColumnIndex("num_id"));
				// A row with a null num_id is skipped and the scan goes on, and the first row that
				// has one supplies the result.
				if(num_id==null){
					continue;
				}else{
					content=cc.getString(cc.getColumnIndex("content"));	
					break;
				}
			}
			return content;
		} finally {
			if (cc != null) {
				cc.close();
			}
		}
	}
	
	// 查询
	
	public List<HealthContent> select_yst(int page, int pagesize) {
		db = dbHelper.getWritableDatabase();		
		List<HealthContent> listHealth = new ArrayList<HealthContent>();

		Cursor cc = null;
		
		try {
			
			// SQLite reads the limit "a,b" as offset a and count b, so page is a row offset, not a
			// page number; e.g. page 20 with pagesize 10 returns rows 21 to 30 by descending
			// createTime.
			cc = db.query("yst", null, null,null, null, null,
					 " createTime desc ",page+","+pagesize);
			
			 while (cc.moveToNext()) {
				String num_id = cc.getString(cc.getColumnIndex("num_id"));
				// Skipped rows still use up places in the LIMIT window, so a page can hold fewer
				// than pagesize items.
				if(num_id==null){
					continue;
				}else{
					HealthContent healthContent = new HealthContent();
					healthContent.id=num_id;
					healthContent.publishedTime=cc.getString(cc.getColumnIndex("publishedTime"));
					healthContent.pictureUrl=cc.getString(cc.getColumnIndex("photoUrl"));
					healthContent.zstitle=cc.getString(cc.getColumnIndex("title"));
					healthContent.zstitle2=cc.getString(cc.getColumnIndex("title_two"));
					healthContent.timer=cc.getString(cc.getColumnIndex("timer"));
					healthContent.createTime=cc.getString(cc.getColumnIndex("createTime"));
					healthContent.updateTime=cc.getString(cc.getColumnIndex("updateTime"));
					healthContent.deleteTime=cc.getString(cc.getColumnIndex("deleteTime"));
					healthContent.flag=cc.getString(cc.getColumnIndex("flag"));
					listHealth.add(healthContent);
				
				}
			}
			cc.getCount();
			return listHealth;
		} finally {
			if (cc != null) {
				cc.close();
			}
		}
	}
	
	public int select_count(){
		db = dbHelper.getWritableDatabase();
		Cursor cc = null;
		try {
			
			cc = db.query("yst", null, null,null, null, null,
					 " createTime desc");
			// Counts every row in yst; the ordering string does not change the count.
			return cc.getCount();
		} finally {
			if (cc != null) {
				cc.close();
			}

		}
	}

	// 删除
	public void delete_yst(String id) {
		db = dbHelper.getWritableDatabase();
		// Removes every row with this num_id, including its stored content.
		db.delete("yst", "num_id=?", new String[] { id });
	}
	// 修改
	public void update_yst(HealthContent health) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("num_id", health.id);
		values.put("photoUrl", health.pictureUrl);
		values.put("title", health.zstitle);
		values.put("title_two", health.zstitle2);
		values.put("publishedTime", health.publishedTime);
		values.put("timer", health.timer);
		values.put("createTime", health.createTime);
		values.put("updateTime", health.updateTime);
		values.put("deleteTime", health.deleteTime);
		// Editing the listing empties the stored body and sets flag back to "1", so
		// select_ystContentByKey returns an empty string until update_ystContent writes a new
		// body.
		values.put("content", "");
		values.put("flag", "1");
		db.update("yst", values, "num_id=?", new String[] { health.id });

	}

	// 关闭数据库
	public void close() {
		// Releases the handle set by the last call; a fresh instance has none, because db is only
		// assigned inside the other methods.
		db.close();
	}

	// 修改
		public void update_ystContent(String content, String id) {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("content", content);
			// Only content and flag change here; the listing columns written by insert_yst or
			// update_yst stay as they are.
			values.put("flag", "0");
			db.update("yst", values, "num_id=?", new String[] { id });
		}
	
	public void updateByCondition(String setNameValues, String whereCondition) {

		// setNameValues is pasted in as it is; e.g. "flag='0'" with whereCondition "num_id='7'"
		// gives update yst set flag='0' where num_id='7'.
		String sql = "update yst set " + setNameValues;
			// When StringUtils.isEmptyOrNull reports the condition empty, no WHERE clause is
			// added, and the statement changes every row in yst.
			if (!StringUtils.isEmptyOrNull(whereCondition)) {
				sql += " where " + whereCondition;
		}
		db = dbHelper.getWritableDatabase();
		// execSQL returns nothing, so the caller cannot learn how many rows changed.
		db.execSQL(sql); 
		 
	}
}
