/*
 * Stores TiWenJackson series in the tiwen table as one row per time-axis point, repeating the
 * series startDate, maxValue and minValue and the current user id on every row. select_tiwen
 * rebuilds a single TiWenJackson from one user's rows. select_count and delete_tiwen act on all
 * rows of a given user id. The methods share the db field, which select_tiwen closes when it
 * finishes.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.AppConstants;
import com.yl.hzt.bean.TiWenJackson;

import java.util.ArrayList;
import java.util.List;

public class DBDao_tiwen {
	SQLiteDatabase db;

	DBHelper dbHelper;
	Context context;

	public DBDao_tiwen(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	// 插入
	public void insert_tiwen(TiWenJackson tiwen) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The owner id comes from AppConstants at insert time, not from the TiWenJackson, so reads
		// must pass the same user id.
		values.put("current_user_id", AppConstants.getUserId(context));
		values.put("startDate", tiwen.getStartDate());
		values.put("maxValue", tiwen.getMaxValue());
		values.put("minValue", tiwen.getMinValue());

		List<TiWenJackson.TiWenJacksonItem> tiwenItem = tiwen.getTimeAxis();

		// values is reused across iterations, so each insert carries the header columns plus this
		// point's createTime and value, which replace the previous point's; an empty time axis
		// inserts nothing.
		for (int i=0;i<tiwenItem.size();i++) {
			
			values.put("createTime", tiwenItem.get(i).getCreateTime());
			values.put("value", tiwenItem.get(i).getValue());
			
			db.insert("tiwen", null, values);
		}

	}

	// 查询
			public int select_count(String current_user_id) {
				db = dbHelper.getWritableDatabase();
				Cursor cc = null;
				try {
					cc = db.query("tiwen", null, "current_user_id=?", new String[] { current_user_id}, null, null, null);
					
					// Counts stored points for the user, not series; e.g. two inserts of a
					// three-point axis give 6.
					return cc.getCount();
				} finally {
					if (cc != null) {
						cc.close();
					}

				}
			}
			
	// 删除	

			public void delete_tiwen(String id) {
				db = dbHelper.getWritableDatabase();
				// The argument is matched against current_user_id, so all of that user's points
				// are removed at once.
				db.delete("tiwen", "current_user_id=?", new String[] { id  });
			}

	// 查询
	public TiWenJackson select_tiwen(String current_user_id) {
		db = dbHelper.getWritableDatabase();
		Cursor cc = null;
		try {
			cc = db.query("tiwen", null, "current_user_id=?",
					new String[] { current_user_id }, null, null, null);
			TiWenJackson tiwen = null;
			List<TiWenJackson.TiWenJacksonItem> listTiWen = new ArrayList<TiWenJackson.TiWenJacksonItem>();
			TiWenJackson.TiWenJacksonItem tiwenItem;
			while (cc.moveToNext()) {
				// With a null user id the loop stops at the first row, leaving tiwen null.
				if (current_user_id == null) {
					break;
				} else {
					// A new header object is made per row, so the one returned carries the header
					// values of the last row read, while points from every row collect in
					// listTiWen.
					tiwen = new TiWenJackson();
					tiwen.setStartDate(cc.getString(cc.getColumnIndex("startDate")));
					tiwen.setMaxValue(cc.getString(cc.getColumnIndex("maxValue")));
					tiwen.setMinValue(cc.getString(cc.getColumnIndex("minValue")));
					 tiwenItem = new TiWenJackson.TiWenJacksonItem();
					 tiwenItem.setCreateTime(cc.getString(cc.getColumnIndex("createTime")));
					 tiwenItem.setValue(cc.getString(cc.getColumnIndex("value")));
					 listTiWen.add(tiwenItem);
				}
			}
			if (tiwen != null) {
				tiwen.setTimeAxis(listTiWen);
			}
			// Null when the user has no rows; otherwise the time axis holds every matching point
			// in query order.
			return tiwen;
		} finally {
			if (cc != null) {
				cc.close();
			}
			// Closes the shared handle, so a later call on this instance reopens it through
			// getWritableDatabase.
			db.close();
		}

	}
	
}
