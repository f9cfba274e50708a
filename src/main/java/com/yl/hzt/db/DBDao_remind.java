/*
 * Stores RemindItem reminders in the remind table with one row per item id. The drugInfos and
 * times lists are saved as JSON strings by Gson and parsed back into lists on read. insert_remind
 * updates the row of a known id or inserts a new one, while delete_remind and select_remind work
 * per current_user_id. select_remind closes the database after reading.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yl.hzt.AppConstants;
import com.yl.hzt.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

public class DBDao_remind {
	DBHelper dbHelper;
	SQLiteDatabase db;
	Context context;

	public DBDao_remind(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
	}
	
	public void insert_remind(List<RemindBean.RemindItem> list) {
		db = dbHelper.getWritableDatabase();
		for (int i = 0; i < list.size(); i++) {
			RemindBean.RemindItem item = list.get(i);
			ContentValues values = new ContentValues();
			values.put("current_user_id", AppConstants.getUserId(context));
			values.put("id", item.id);
			values.put("taker", item.taker);
			values.put("startDate", item.startDate);
			values.put("endDate", item.endDate);
			values.put("enable", item.enable);
			values.put("remark", item.remark);
			// drugInfos and times are saved as JSON text; select_remind parses them with matching
			// TypeTokens, so a change to their element types must be made on both sides.
			Gson gson = new Gson();
			String drugInfos = gson.toJson(item.drugInfos);
			values.put("drugInfos", drugInfos);
			String times = gson.toJson(item.times);
			values.put("times", times);
			
			// update the existing row for this id, otherwise insert a new one
			int rowID = -1;
			// Looks up the internal _id of the stored row for this item id. Example: item "7"
			// already stored under _id 3 updates the row where _id=3; an unknown id leaves rowID
			// at -1 and a new row is inserted. Only the first match is updated when several rows
			// share the id.
			Cursor cursor = db.query(DBCall.TAB_REMIND, new String[] {"_id"}, "id=?", new String[] {item.id}, null, null, null);
			if (cursor.moveToNext()) {
				rowID = cursor.getInt(0);
			}
			cursor.close();
			if (rowID >= 0) {
				db.update(DBCall.TAB_REMIND, values, "_id=?", new String[] {String.valueOf(rowID)});
			} else {
				db.insert(DBCall.TAB_REMIND, null, values);
			}
		}
	}
	
    /**
     * The argument is matched against current_user_id, so all reminders of that user are removed,
     * not one reminder.
     */
    public void delete_remind(String id) {
    	db=dbHelper.getWritableDatabase();
    	db.delete(DBCall.TAB_REMIND, "current_user_id=?", new String[]{id});
    }
    
    public List<RemindBean.RemindItem> select_remind(String current_user_id) {
		db = dbHelper.getWritableDatabase();
		List<RemindBean.RemindItem> listTiWen = new ArrayList<RemindBean.RemindItem>();
		Cursor cursor = null;
		try {
			cursor = db.query(DBCall.TAB_REMIND, null, "current_user_id=?", new String[] { current_user_id },
					null, null, null);
			while (cursor.moveToNext()) {
				if(current_user_id!=null){
					RemindBean.RemindItem item = new RemindBean.RemindItem();
					item.id = cursor.getString(cursor.getColumnIndex("id"));
					item.taker = cursor.getString(cursor.getColumnIndex("taker"));
					item.startDate = cursor.getString(cursor.getColumnIndex("startDate"));
					item.endDate = cursor.getString(cursor.getColumnIndex("endDate"));
					item.enable = cursor.getInt(cursor.getColumnIndex("enable"));
					item.remark = cursor.getString(cursor.getColumnIndex("remark"));
					String drugInfos = cursor.getString(cursor.getColumnIndex("drugInfos"));
					String times = cursor.getString(cursor.getColumnIndex("times"));
					Gson gson = new Gson();
					// Gson returns null for a null JSON string, so a row whose drugInfos or times
					// column is NULL yields a null list.
					ArrayList<RemindBean.RemindDrugInfo> myInfos = gson.fromJson(drugInfos, new TypeToken<List<RemindBean.RemindDrugInfo>>(){}.getType());
					item.drugInfos = myInfos;
					
					ArrayList<String> myTime = gson.fromJson(times, new TypeToken<List<String>>(){}.getType());
					item.times = myTime;
					
					listTiWen.add(item);
				}
			}
			return listTiWen;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// The database is closed after reading; later calls get it again through
			// getWritableDatabase.
			db.close();
		}
	}
}
