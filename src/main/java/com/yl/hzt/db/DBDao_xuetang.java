/*
 * Stores XueTangJackson series in the xuetang table as one row per time-axis point, repeating
 * lowRate, hightRate, startDate and the current user id on every row. select_xuetang rebuilds one
 * XueTangJackson from a user's rows. select_count and delete_xuetang work on all rows of a user
 * id. The db field is shared, and select_xuetang closes it in its finally block.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.AppConstants;
import com.yl.hzt.bean.XueTangJackson;

import java.util.ArrayList;
import java.util.List;

public class DBDao_xuetang {
	SQLiteDatabase db;

	DBHelper dbHelper;
	Context context;

	public DBDao_xuetang(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	// 插入
	public void insert_xuetang(XueTangJackson xueTang) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The owner is taken from AppConstants at insert time, so later reads and deletes must
		// pass that same id.
		values.put("current_user_id", AppConstants.getUserId(context));
		values.put("lowRate", xueTang.getLowRate());
		values.put("hightRate", xueTang.getHightRate());
		values.put("startDate", xueTang.getStartDate());

		List<XueTangJackson.XueTangJacksonItem> xuetangItem = xueTang.getTimeAxis();
		// values is reused, so each row keeps the header columns while createTime, timeType and
		// bloodSugarValue are replaced by the current point; an empty axis writes no rows.
		for (int i=0;i<xuetangItem.size();i++) {
			
			values.put("createTime", xuetangItem.get(i).getCreateTime());
			values.put("timeType", xuetangItem.get(i).getTimeType());
			values.put("bloodSugarValue", xuetangItem.get(i).getBloodSugarValue());
			db.insert("xuetang", null, values);
		}

	}

	// 查询
		public int select_count(String current_user_id) {
			db = dbHelper.getWritableDatabase();
			Cursor cc = null;
			try {
				cc = db.query("xuetang", null, "current_user_id=?", new String[] { current_user_id}, null, null, null);
				
				// The number of stored points for the user, e.g. 7 after inserting a seven-point
				// axis once, or 14 after inserting it twice.
				return cc.getCount();
			} finally {
				if (cc != null) {
					cc.close();
				}

			}		

	 }
	
	// 删除
	
		public void delete_xuetang(String id) {
			db = dbHelper.getWritableDatabase();
			// id is matched against current_user_id, removing that user's whole series.
			db.delete("xuetang", "current_user_id=?", new String[] { id  });
		}
	
	// 查询
	public XueTangJackson select_xuetang(String current_user_id) {
		db = dbHelper.getWritableDatabase();
		Cursor cc = null;
		try {
			cc = db.query("xuetang", null, "current_user_id=?",
					new String[] { current_user_id }, null, null, null);
			XueTangJackson xuetang = null;
			List<XueTangJackson.XueTangJacksonItem> listXueYa = new ArrayList<XueTangJackson.XueTangJacksonItem>();
			XueTangJackson.XueTangJacksonItem xuetangItem;
			while (cc.moveToNext()) {
				// A null user id ends the loop at the first row, so the method returns null.
				if (current_user_id == null) {
					break;
				} else {
					// A header object is rebuilt per row, so the returned one holds the header
					// columns of the last row read, while every row's point is gathered in
					// listXueYa.
					xuetang = new XueTangJackson();
					xuetang.setLowRate(cc.getString(cc.getColumnIndex("lowRate")));
					xuetang.setHightRate(cc.getString(cc.getColumnIndex("hightRate")));
					xuetang.setStartDate(cc.getString(cc.getColumnIndex("startDate")));
					 xuetangItem = new XueTangJackson.XueTangJacksonItem();
					 xuetangItem.setCreateTime(cc.getString(cc.getColumnIndex("createTime")));
					 xuetangItem.setTimeType(cc.getString(cc.getColumnIndex("timeType")));
					 xuetangItem.setBloodSugarValue(cc.getString(cc.getColumnIndex("bloodSugarValue")));
					 listXueYa.add(xuetangItem);
				}
			}
			if (xuetang != null) {
				xuetang.setTimeAxis(listXueYa);
			}
			// Null when no rows match the user; otherwise the time axis lists all matching points
			// in query order.
			return xuetang;
		} finally {
			if (cc != null) {
				cc.close();
			}
			// The shared handle is closed here, and the next call on this instance reopens it.
			db.close();
		}

	}

}
