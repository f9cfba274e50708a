/*
 * Stores XueYaJackson readings in the blood table as one row per time-axis item, each row also
 * repeating the summary fields and the user id from AppConstants.getUserId. select_blood folds all
 * rows back into a single XueYaJackson, update_blood rewrites rows matched by user id and
 * inputTime, and select_count and delete_blood work per user id. select_blood closes the database;
 * the other methods leave the shared db field open.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.AppConstants;
import com.yl.hzt.bean.XueYaJackson;

import java.util.ArrayList;
import java.util.List;

public class DBDao_blood {
	DBHelper dbHelper;
	SQLiteDatabase db;
	Context context;

	public DBDao_blood(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * Queries every column for the user and returns the cursor size, which is 0 when the user has
	 * no rows.
	 */
	public int select_count(String current_user_id) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(DBCall.TAB_BLOOD, null,
					"current_user_id=?", new String[] { current_user_id }, null, null,
					null);
			return cursor.getCount();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void insert_blood(XueYaJackson xueya) {
		db = dbHelper.getWritableDatabase();
			// One ContentValues is reused: the summary columns are set once and the loop
			// overwrites highValue, lowValue and inputTime before each insert. Example: a time
			// axis of 3 items gives 3 rows sharing startDate, maxValue and minValue.
			ContentValues values = new ContentValues();
			values.put("current_user_id",AppConstants.getUserId(context));
			values.put("startDate", xueya.getStartDate());
			values.put("maxValue", xueya.getMaxValue());
			values.put("minValue", xueya.getMinValue());
			List<XueYaJackson.HealthManagerJacksonItem> xueyaItem = xueya.getTimeAxis();
		// getTimeAxis must return a non-null list; an empty one inserts nothing.
		for (int i = 0; i < xueyaItem.size(); i++) {
			values.put("highValue", xueyaItem.get(i).getHighValue());
			values.put("lowValue", xueyaItem.get(i).getLowValue());
			values.put("inputTime", xueyaItem.get(i).getTime());
			db.insert(DBCall.TAB_BLOOD, null, values);
		}
	}
	
    public void delete_blood(String user_id) {
    	db=dbHelper.getWritableDatabase();
    	db.delete(DBCall.TAB_BLOOD, "current_user_id=?", new String[]{user_id});
    }

	public XueYaJackson select_blood() {
		db = dbHelper.getWritableDatabase();
		XueYaJackson xueya = null;
		List<XueYaJackson.HealthManagerJacksonItem> listXueYa = new ArrayList<XueYaJackson.HealthManagerJacksonItem>();
		Cursor cursor = null;
		try {
			// No user filter is applied, so rows of every stored user are merged into one result.
			cursor = db.query(DBCall.TAB_BLOOD, null, null, null,
					null, null, null);
			while (cursor.moveToNext()) {
				String userId = cursor.getString(cursor
						.getColumnIndex("current_user_id"));
				// xueya is rebuilt on each row, so the summary fields end up from the last row
				// with a user id, while the chart points accumulate from all such rows. Example:
				// two rows give one object with two time-axis items.
				if(userId!=null){
					xueya = new XueYaJackson();
					xueya.setStartDate(cursor.getString(cursor
							.getColumnIndex("startDate")));
					xueya.setMaxValue(cursor.getString(cursor
							.getColumnIndex("maxValue")));
					xueya.setMinValue(cursor.getString(cursor
							.getColumnIndex("minValue")));
					XueYaJackson.HealthManagerJacksonItem chart = new XueYaJackson.HealthManagerJacksonItem();
					chart.setHighValue(cursor.getString(cursor
							.getColumnIndex("highValue")));
					chart.setLowValue(cursor.getString(cursor
							.getColumnIndex("lowValue")));
					chart.setTime(cursor.getString(cursor
							.getColumnIndex("inputTime")));
					listXueYa.add(chart);
				}
			}
			// no stored rows: nothing to return
			if (xueya != null) {
				xueya.setTimeAxis(listXueYa);
			}
			return xueya;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closing here also closes the connection held in the db field; the next call gets it
			// again through getWritableDatabase.
			db.close();
		}

	}

	public void update_blood(XueYaJackson xueya) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("current_user_id",AppConstants.getUserId(context));
		values.put("startDate", xueya.getStartDate());
		values.put("maxValue", xueya.getMaxValue());
		values.put("minValue", xueya.getMinValue());
		List<XueYaJackson.HealthManagerJacksonItem> xueyaItem = xueya.getTimeAxis();
		for (int i = 0; i < xueyaItem.size(); i++) {
			values.put("highValue", xueyaItem.get(i).getHighValue());
			values.put("lowValue", xueyaItem.get(i).getLowValue());
			values.put("inputTime", xueyaItem.get(i).getTime());
			// Each item only rewrites rows of the current user whose inputTime equals that item's
			// time; an item with no stored row adds nothing, since update never inserts.
			db.update(DBCall.TAB_BLOOD, values, "current_user_id=? AND inputTime=?",
					new String[] { String.valueOf(AppConstants.getUserId(context)),
							String.valueOf(xueyaItem.get(i).getTime()) });

		}

	}

}
