/*
 * Declares only the database, helper and context fields; there is no constructor or method to set
 * or use them.
 */
package com.yl.hzt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBDao_tjjl {
	SQLiteDatabase db;

	DBHelper dbHelper;
	Context context;
}
