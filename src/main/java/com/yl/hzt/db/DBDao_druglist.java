/*
 * Caches drug entries in the druglist table. insert_drugList writes one row per Drug and tags it
 * with the value of AppConstants.getToken in current_user_id. select_drugList, select_drugListAll
 * and select_count read the whole table without filtering on that tag. delete_drugList removes
 * rows by the tag. select_drugList closes the database after reading, while the other methods
 * leave the db field open.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.AppConstants;
import com.yl.hzt.bean.DrugList;

import java.util.ArrayList;
import java.util.List;

public class DBDao_druglist {
	DBHelper dbHelper;
	SQLiteDatabase db;
	Context context;

	public DBDao_druglist(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
	}

	public void insert_drugList(List<DrugList.Drug> listDrug) {
		db = dbHelper.getWritableDatabase();
		for (int i = 0; i < listDrug.size(); i++) {
			ContentValues values = new ContentValues();
			// This column receives the token, not the user id, so delete_drugList must be given
			// the same token value to remove these rows.
			values.put("current_user_id", AppConstants.getToken(context));
			values.put("goodsId", listDrug.get(i).goodsId);
			values.put("goodsName", listDrug.get(i).goodsName);
			values.put("description", listDrug.get(i).description);
			values.put("packages", listDrug.get(i).packages);
			values.put("propertyId", listDrug.get(i).propertyId);
			values.put("propName", listDrug.get(i).propName);
			values.put("companyName", listDrug.get(i).companyName);
			values.put("originPrice", listDrug.get(i).originPrice);
			values.put("favorPrice", listDrug.get(i).favorPrice);
			values.put("promoting", listDrug.get(i).promoting);
			values.put("imageUrl", listDrug.get(i).imageUrl);
			values.put("otcType", listDrug.get(i).otcType);
			db.insert(DBCall.TAB_DRUGLIST, null, values);
		}
	}

	public List<DrugList.Drug> select_drugList(int pageIndex, int pageSize) {
		db = dbHelper.getWritableDatabase();
		List<DrugList.Drug> listDrug = new ArrayList<DrugList.Drug>();
		try {
			Cursor cursor = db.query(DBCall.TAB_DRUGLIST, null, null, null,
					null, null, null, pageIndex + "," + pageSize);
			while (cursor.moveToNext()) {
				DrugList.Drug drug = new DrugList.Drug();
				drug.goodsId = cursor.getString(cursor
						.getColumnIndex("goodsId"));
				drug.goodsName = cursor.getString(cursor
						.getColumnIndex("goodsName"));
				drug.description = cursor.getString(cursor
						.getColumnIndex("description"));
				drug.packages = cursor
						.getString(cursor.getColumnIndex("packages"));
				drug.propertyId = cursor.getString(cursor
						.getColumnIndex("propertyId"));
				drug.propName = cursor
						.getString(cursor.getColumnIndex("propName"));
				drug.companyName = cursor.getString(cursor
						.getColumnIndex("companyName"));
				drug.originPrice = cursor.getString(cursor
						.getColumnIndex("originPrice"));
				drug.favorPrice = cursor.getString(cursor
						.getColumnIndex("favorPrice"));
				drug.promoting = cursor.getString(cursor
						.getColumnIndex("promoting"));
				drug.imageUrl = cursor
						.getString(cursor.getColumnIndex("imageUrl"));
				drug.otcType = cursor.getString(cursor
						.getColumnIndex("otcType"));
				listDrug.add(drug);
			}

			cursor.close();
			return listDrug;
		} finally {
			// The finally block closes the shared database on both a normal return and an
			// exception.
			db.close();
		}
	}

	/**
	 * Counts every row in the table whatever its current_user_id; 0 when the table is empty.
	 */
	public int select_count() {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(DBCall.TAB_DRUGLIST, null, null, null, null,
					null, null);
			return cursor.getCount();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Maps rows exactly as select_drugList does, but with no limit, and it leaves the database
	 * open.
	 */
	public List<DrugList.Drug> select_drugListAll() {
		db = dbHelper.getWritableDatabase();
		List<DrugList.Drug> listDrug = new ArrayList<DrugList.Drug>();
		Cursor cursor = db.query(DBCall.TAB_DRUGLIST, null, null, null, null,
				null, null);
		while (cursor.moveToNext()) {
			DrugList.Drug drug = new DrugList.Drug();
			drug.goodsId = cursor.getString(cursor.getColumnIndex("goodsId"));
			drug.goodsName = cursor.getString(cursor
					.getColumnIndex("goodsName"));
			drug.description = cursor.getString(cursor
					.getColumnIndex("description"));
			drug.packages = cursor.getString(cursor.getColumnIndex("packages"));
			drug.propertyId = cursor.getString(cursor
					.getColumnIndex("propertyId"));
			drug.propName = cursor.getString(cursor.getColumnIndex("propName"));
			drug.companyName = cursor.getString(cursor
					.getColumnIndex("companyName"));
			drug.originPrice = cursor.getString(cursor
					.getColumnIndex("originPrice"));
			drug.favorPrice = cursor.getString(cursor
					.getColumnIndex("favorPrice"));
			drug.promoting = cursor.getString(cursor
					.getColumnIndex("promoting"));
			drug.imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
			drug.otcType = cursor.getString(cursor.getColumnIndex("otcType"));
			listDrug.add(drug);
		}

		cursor.close();
		return listDrug;
	}

	/**
	 * The argument is matched against current_user_id, so this deletes every drug row stored with
	 * that tag, not a single goodsId.
	 */
	public void delete_drugList(String id) {
		db = dbHelper.getWritableDatabase();
		db.delete(DBCall.TAB_DRUGLIST, "current_user_id=?",
				new String[] { id });

	}

}
