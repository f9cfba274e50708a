package com.yl.hzt.hj;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.db.DBCall;
import com.yl.hzt.db.DBHelper;

/**
 * The user's own patient-education pages (table huanjiao_mine_activity).
 */
public class DBPatientTeachMineDao {
	private SQLiteDatabase db;

	private DBHelper dbHelper;

	public DBPatientTeachMineDao(Context context) {
		dbHelper = new DBHelper(context);
	}

	/** Removes the page with this server id. */
	public void deleteItemById(String id) {
		db = dbHelper.getWritableDatabase();
		db.delete(DBCall.TAB_HUANJIAO_MINE, "id=?", new String[] { id });
	}
}
