/*
 * Caches banner entries in the banner table. insert_banner writes one row per list element with
 * banner_id, title and imageUrl, and select_banner reads every row back into BannerContent
 * objects. Each method gets the writable database from its own DBHelper, stores it in the shared
 * db field and leaves it open.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.bean.YST_Banner;

import java.util.ArrayList;
import java.util.List;

public class DBDao_banner {

	DBHelper dbHelper;
	SQLiteDatabase db;
	Context context;

	public DBDao_banner(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * No existing rows are removed or matched first, so inserting the same list twice stores each
	 * banner twice; an empty list writes nothing.
	 */
	public void insert_banner(List<YST_Banner.BannerContent> listBanner) {
		db = dbHelper.getWritableDatabase();
		for (int i = 0; i < listBanner.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("banner_id", listBanner.get(i).id);
			values.put("title", listBanner.get(i).title);
			values.put("imageUrl", listBanner.get(i).imageUrl);
			db.insert(DBCall.TAB_YST_BANNER, null, values);
		}
	}

	public List<YST_Banner.BannerContent> select_banner() {
		db = dbHelper.getWritableDatabase();
		List<YST_Banner.BannerContent> listBanner = new ArrayList<YST_Banner.BannerContent>();
		Cursor cursor = null;
		try {
			cursor = db.query(DBCall.TAB_YST_BANNER, null, null, null, null,
					null, null);
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor
						.getColumnIndex("banner_id"));
				// Rows with a null banner_id are skipped, so the result can be shorter than the
				// table; the cursor is closed in finally even if a column read throws.
				if (id != null) {
					YST_Banner.BannerContent banner = new YST_Banner.BannerContent();
					banner.id = id;
					banner.title = cursor.getString(cursor
							.getColumnIndex("title"));
					banner.imageUrl = cursor.getString(cursor
							.getColumnIndex("imageUrl"));
					listBanner.add(banner);
				}
			}
			return listBanner;

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

}
