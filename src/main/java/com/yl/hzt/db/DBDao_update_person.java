/*
 * Keeps PatientUser profile data in the update_person_info table, keyed by user_id. Reads go
 * through two select_updateperson overloads, one filtered by user id and one over the whole table,
 * and both close the database when done. Writes use insert_updateperson or update_updateperson,
 * with exists_updateperson telling a caller which one applies. delete_updateperson removes a
 * user's rows, and every method stores its handle in the shared db field.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.bean.PersonalInfoGson.PersonalData.PatientUser;

public class DBDao_update_person {
	SQLiteDatabase db;

	DBHelper dbHelper;
	Context context;

	public DBDao_update_person(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}
	
	public void insert_updateperson(PatientUser updateperson) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The PatientUser timer value goes into the column named time, and both select methods
		// read it back from there.
		values.put("user_id", updateperson.getId());
		values.put("sex", updateperson.getSex());
		values.put("weight", updateperson.getWeight());
		values.put("fullName", updateperson.getFullName());
		values.put("tall", updateperson.getTall());
		values.put("time", updateperson.getTimer());
		values.put("age", updateperson.getAge());
		values.put("photoUrl", updateperson.getPhotoUrl());

		// Nothing here checks for an existing user_id, so calling this twice for one user can
		// leave two rows unless the schema prevents it.
		db.insert("update_person_info", null, values);

	}

		public PatientUser select_updateperson(String user_id) {
		db = dbHelper.getWritableDatabase();
		try {
			Cursor cs = db.query("update_person_info", null, "user_id=?",
					new String[] { user_id}, null, null, null);
			
			PatientUser personalData = null;
			// Each matching row replaces personalData, so with several rows for one user_id the
			// last one read is returned, and with none the result is null.
			while (cs.moveToNext()) {
				String user_id_select =cs.getString(cs.getColumnIndex("user_id"));
				
				if (user_id_select == null) {
					break;
				} else {
					personalData = new PatientUser();
					personalData.setId(user_id_select);
					personalData.setSex(cs.getString(cs.getColumnIndex("sex")));
					personalData.setWeight(cs.getString(cs.getColumnIndex("weight")));
					personalData.setFullName(cs.getString(cs.getColumnIndex("fullName")));
					personalData.setTall(cs.getString(cs.getColumnIndex("tall")));
					personalData.setAge(cs.getString(cs.getColumnIndex("age")));
					personalData.setPhotoUrl(cs.getString(cs.getColumnIndex("photoUrl")));
					String myDate = cs.getString(cs.getColumnIndex("time"));
					personalData.setTimer(myDate);
				}
			}
			// The cursor is closed here on the normal path, and the database is closed in finally
			// after the return value is ready.
			cs.close();
			return personalData;
		} finally {
			db.close();
		}

	}

	public PatientUser select_updateperson() {
		db = dbHelper.getWritableDatabase();
		try {
			Cursor cs = db.query("update_person_info", null, null,
					null, null, null, null);
			
			PatientUser personalData = null;
			// Without a filter, the result is built from the last row of the whole table in query
			// order, or is null when the table is empty.
			while (cs.moveToNext()) {
					personalData = new PatientUser();
					personalData.setId(cs.getString(cs.getColumnIndex("user_id")));
					personalData.setSex(cs.getString(cs.getColumnIndex("sex")));
					personalData.setWeight(cs.getString(cs.getColumnIndex("weight")));
					personalData.setFullName(cs.getString(cs.getColumnIndex("fullName")));
					personalData.setTall(cs.getString(cs.getColumnIndex("tall")));
					personalData.setAge(cs.getString(cs.getColumnIndex("age")));
					personalData.setPhotoUrl(cs.getString(cs.getColumnIndex("photoUrl")));
					String myDate = cs.getString(cs.getColumnIndex("time"));
					personalData.setTimer(myDate);
				
			}
			cs.close();
			return personalData;
		} finally {
			db.close();
		}

	}

	// 修改

	public void update_updateperson(PatientUser info) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("user_id", info.getId());
		values.put("sex", info.getSex());
		values.put("weight", info.getWeight());
		values.put("fullName", info.getFullName());
		values.put("tall", info.getTall());
		values.put("time", info.getTimer());
		values.put("age", info.getAge());
		values.put("photoUrl", info.getPhotoUrl());
		// Every column of the rows with a matching user_id is overwritten, user_id with the same
		// value; zero matches leaves the table unchanged.
		db.update("update_person_info", values, "user_id=?", new String[] { info.getId()});
	}

	// 删除
	public void delete_updateperson(PatientUser info) {
		db = dbHelper.getWritableDatabase();
		// Removes every row whose user_id equals the given user's id.
		db.delete("update_person_info", "user_id=?", new String[] { info.getId()});
	}

	// 查询
		public boolean exists_updateperson(PatientUser info) {
			db = dbHelper.getWritableDatabase();
			Cursor cs = db.query("update_person_info", null, "user_id=?", new String[] { info.getId()},
					null, null, null);
			// True when at least one row has this user_id; unlike the select methods, this leaves
			// the database open.
			boolean exists = cs.moveToNext();
			cs.close();
			return exists;
		}

}
