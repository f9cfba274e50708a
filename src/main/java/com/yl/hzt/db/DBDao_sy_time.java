/*
 * Caches home-list timeline items in the local SQLite table sy_time. Each
 * HomeListViewTimeShowGsonItem field maps to a same-named column, except the item id, which is
 * stored as time_id. Every method reopens the database through the per-instance DBHelper and keeps
 * the handle in db, so close only works after some other call has set it. time_id is the key for
 * lookup, update and delete, but insert_sytime does not check it, so exists_sy_time lets a caller
 * choose between inserting and updating.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.bean.HomeListViewTimeShowGson.HomeListViewTimeShowGsonItem;

import java.util.ArrayList;
import java.util.List;

public class DBDao_sy_time {
	/**
	 * Handle from the most recent getWritableDatabase call; every method overwrites it, and close
	 * releases whichever one is current.
	 */
	SQLiteDatabase db;

	DBHelper dbHelper;
	Context context;

	public DBDao_sy_time(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	// 插入
	public void insert_sytime(List<HomeListViewTimeShowGsonItem> home) {
		db = dbHelper.getWritableDatabase();
		
		// One insert per list element, so an empty list writes nothing; nothing here looks for an
		// existing time_id first, so how duplicates behave rests on the table schema.
		for (int i=0;i<home.size();i++) {
			ContentValues values = new ContentValues();
			values.put("time_id", home.get(i).getId());
			values.put("type", home.get(i).getType());
			values.put("msgContent", home.get(i).getMsgContent());
			values.put("userType", home.get(i).getUserType());
			values.put("userId", home.get(i).getUserId());
			values.put("createTime", home.get(i).getCreateTime());
			values.put("createUserId", home.get(i).getCreateUserId());
			values.put("iconUrl", home.get(i).getIconUrl());
			values.put("targetUserId", home.get(i).getTargetUserId());
			values.put("targetId", home.get(i).getTargetId());
			
			db.insert("sy_time", null, values);
		}
	}

	// 查询
		public boolean exists_sy_time(HomeListViewTimeShowGsonItem home) {
			db = dbHelper.getWritableDatabase();
			// A writable handle is used even for this read; the result is true as soon as one row
			// with this time_id exists.
			Cursor cs = db.query("sy_time", null, "time_id=?", new String[] { home.getId()},
					null, null, null);
			try {
				return cs.moveToNext();
			} finally {
				// The finally block closes the cursor even when moveToNext throws.
				cs.close();
			}
		}

	// 查询
	public List<HomeListViewTimeShowGsonItem> select_sytime() {
		db = dbHelper.getWritableDatabase();
		Cursor cc = null;
		List<HomeListViewTimeShowGsonItem> listTime = new ArrayList<HomeListViewTimeShowGsonItem>();
		try {
			cc = db.query("sy_time", null, null, null,
					null, null, null);
			// No orderBy is given, so rows come back in whatever order SQLite returns them; every
			// column is read as a string, and an empty table yields an empty list, never null.
			while (cc.moveToNext()) {
				String time_id = cc.getString(cc.getColumnIndex("time_id"));
				String type = cc.getString(cc.getColumnIndex("type"));
				String msgContent = cc.getString(cc.getColumnIndex("msgContent"));
				String userType = cc.getString(cc.getColumnIndex("userType"));
				String userId = cc.getString(cc.getColumnIndex("userId"));
				String createTime = cc.getString(cc.getColumnIndex("createTime"));
				String createUserId = cc.getString(cc.getColumnIndex("createUserId"));
				String iconUrl = cc.getString(cc.getColumnIndex("iconUrl"));
				String targetUserId = cc.getString(cc.getColumnIndex("targetUserId"));
				String targetId = cc.getString(cc.getColumnIndex("targetId"));
				
					HomeListViewTimeShowGsonItem home = new HomeListViewTimeShowGsonItem();
					home.setId(time_id);
					home.setType(type);
					home.setMsgContent(msgContent);
					home.setUserType(userType);
					home.setUserId(userId);
					home.setCreateTime(createTime);
					home.setCreateUserId(createUserId);
					home.setIconUrl(iconUrl);
					home.setTargetUserId(targetUserId);
					home.setTargetId(targetId);
					listTime.add(home);
			}
			
			return listTime;
		} finally {
			if (cc != null) {
				cc.close();
			}
		}

	}

	// 修改

	public void updata_sy_time(HomeListViewTimeShowGsonItem home) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("time_id", home.getId());
		values.put("type", home.getType());
		values.put("msgContent", home.getMsgContent());
		values.put("userType", home.getUserType());
		values.put("userId", home.getUserId());
		values.put("createTime", home.getCreateTime());
		values.put("createUserId", home.getCreateUserId());
		values.put("iconUrl", home.getIconUrl());
		values.put("targetUserId", home.getTargetUserId());
		values.put("targetId", home.getTargetId());
		
		// Rewrites every column of the rows whose time_id equals the item id, time_id included
		// with the same value; when no row matches, nothing is written and no row is added.
		db.update("sy_time", values, "time_id=?", new String[] { home.getId() });
	}

	// 删除
	public void delete_sy_time(HomeListViewTimeShowGsonItem home) {
		db = dbHelper.getWritableDatabase();
		// Removes every row with this time_id, so any duplicates go together.
		db.delete("sy_time", "time_id=?", new String[] { home.getId() });
	}

	// 关闭数据库
	public void close() {
		// db is only assigned inside the other methods, so a fresh instance has nothing to close
		// here.
		db.close();
	}
}
