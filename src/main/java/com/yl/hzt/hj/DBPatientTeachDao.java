package com.yl.hzt.hj;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.db.DBCall;
import com.yl.hzt.db.DBHelper;

/**
 * Cache of patient-education pages (table huanjiao_activity): the page's html and its
 * collected flag ("1" collected, "0" not), by the page's server id.
 */
public class DBPatientTeachDao {
	private SQLiteDatabase db;

	private DBHelper dbHelper;

	public DBPatientTeachDao(Context context) {
		dbHelper = new DBHelper(context);
	}

	/** The cached html, or null when the page is not cached. */
	public String get_content_details(String id) {
		return getColumn("content_details", id);
	}

	/** The collected flag, or null when the page is not cached. */
	public String get_content_flag(String id) {
		return getColumn("flag", id);
	}

	/**
	 * Stores the html and flag of the page: updates its row, or adds one when there is none.
	 */
	public void insert_content_details(String content_details, String flag, String id) {
		db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("content_details", content_details);
		cv.put("flag", flag);
		int rows = db.update(DBCall.TAB_HUANJIAO, cv, "id=?", new String[] { id });
		if (rows == 0) {
			cv.put("id", id);
			db.insert(DBCall.TAB_HUANJIAO, null, cv);
		}
	}

	private String getColumn(String column, String id) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query(DBCall.TAB_HUANJIAO, new String[] { column }, "id=?",
				new String[] { id }, null, null, null);
		try {
			if (cursor.moveToNext()) {
				return cursor.getString(0);
			}
			return null;
		} finally {
			cursor.close();
		}
	}
}
