/*
 * Keeps chat records in the chat table, identified by chart_id and grouped by a patientId/doctorId
 * pair. Records are inserted, updated and deleted by chart_id, counted and listed page by page per
 * pair, and fetched singly by id. Every method stores its writable database in the db field, which
 * close() closes. close() therefore needs an earlier call to have set db.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.bean.Chart_New;

import java.util.ArrayList;

public class DBDao_chat {
	DBHelper dbHelper;
	SQLiteDatabase db;
	Context context;

	public DBDao_chat(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
	}

	public void insert_chat(Chart_New.ChatRecord chat) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("chart_id", chat.id);
		values.put("doctorId", chat.doctorId);
		values.put("patientId", chat.patientId);
		values.put("direction", chat.direction);
		values.put("chatType", chat.chatType);
		values.put("chatContent", chat.chatContent);
		values.put("sendTime", chat.sendTime);
		db.insert(DBCall.TAB_CHAT, null, values);
	}

	/**
	 * Counts the pair's records from the cursor size; 0 when the pair has none.
	 */
	public int select_count(String patientId, String doctorId) {
		db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(DBCall.TAB_CHAT, null,
					"patientId=? and doctorId=?", new String[] { patientId,
							doctorId }, null, null, null);
			return cursor.getCount();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	public ArrayList<Chart_New.ChatRecord> select_chat(int pageIndex, int pagesize,
			String patitenId, String doctor_Id) {
		db = dbHelper.getWritableDatabase();
		ArrayList<Chart_New.ChatRecord> listChat = new ArrayList<Chart_New.ChatRecord>();
		// The limit string is SQLite's "offset,count" form, so pageIndex is a row offset, not a
		// page number. Example: pageIndex 20 and pagesize 10 return the 21st to 30th records in
		// chart_id order.
		Cursor cursor = db.query(DBCall.TAB_CHAT, null,
				"patientId=? and doctorId=?", new String[] { patitenId,
						doctor_Id }, null, null, "chart_id asc", pageIndex
						+ "," + pagesize);
		// The cursor is opened before the try, so a failing query leaves nothing to close.
		try {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("chart_id"));
				String doctorId = cursor.getString(cursor
						.getColumnIndex("doctorId"));
				String patitentId = cursor.getString(cursor
						.getColumnIndex("patientId"));
				String direction = cursor.getString(cursor
						.getColumnIndex("direction"));
				String chatType = cursor.getString(cursor
						.getColumnIndex("chatType"));
				String chatContent = cursor.getString(cursor
						.getColumnIndex("chatContent"));
				String sendTime = cursor.getString(cursor
						.getColumnIndex("sendTime"));

				Chart_New.ChatRecord chat = new Chart_New.ChatRecord();
				chat.id = id;
				chat.doctorId = doctorId;
				chat.patientId = patitentId;
				chat.direction = direction;
				chat.chatType = chatType;
				chat.chatContent = chatContent;
				chat.sendTime = sendTime;
				listChat.add(chat);
			}
			return listChat;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Returns the first row whose chart_id matches, or null when there is none; any further rows
	 * with the same id are ignored.
	 */
	public Chart_New.ChatRecord select_chat(String chatId) {
		db = dbHelper.getWritableDatabase();
		Chart_New.ChatRecord chat;
		Cursor cursor = db.query(DBCall.TAB_CHAT, null, "chart_id=?",
				new String[] { chatId }, null, null, null);
		try {
			if (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("chart_id"));
				String doctorId = cursor.getString(cursor
						.getColumnIndex("doctorId"));
				String patitentId = cursor.getString(cursor
						.getColumnIndex("patientId"));
				String direction = cursor.getString(cursor
						.getColumnIndex("direction"));
				String chatType = cursor.getString(cursor
						.getColumnIndex("chatType"));
				String chatContent = cursor.getString(cursor
						.getColumnIndex("chatContent"));
				String sendTime = cursor.getString(cursor
						.getColumnIndex("sendTime"));

				chat = new Chart_New.ChatRecord();
				chat.id = id;
				chat.doctorId = doctorId;
				chat.patientId = patitentId;
				chat.direction = direction;
				chat.chatType = chatType;
				chat.chatContent = chatContent;
				chat.sendTime = sendTime;
				return chat;
			}
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Only chat.id is used; every row with that chart_id is deleted and the other fields are
	 * ignored.
	 */
	public void delete_chat(Chart_New.ChatRecord chat) {

		db = dbHelper.getWritableDatabase();
		db.delete(DBCall.TAB_CHAT, "chart_id=?", new String[] { chat.id });

	}

	public void update_chat(Chart_New.ChatRecord chat) {
		db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("chart_id", chat.id);
		values.put("doctorId", chat.doctorId);
		values.put("patientId", chat.patientId);
		values.put("direction", chat.direction);
		values.put("chatType", chat.chatType);
		values.put("chatContent", chat.chatContent);
		values.put("sendTime", chat.sendTime);
		// All seven columns of rows with this chart_id are overwritten; when no such row exists
		// nothing is written.
		db.update(DBCall.TAB_CHAT, values, "chart_id=?",
				new String[] { chat.id });

	}

	/**
	 * Closes the database handle left in db by the last method call.
	 */
	public void close() {
		db.close();
	}

}
