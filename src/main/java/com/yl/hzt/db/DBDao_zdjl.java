/*
 * Stores and reads diagnosis records and their pictures in the local SQLite tables zdjl and
 * zdjl_pic, which DBHelper creates. Each method first asks the helper for a writable database and
 * keeps it in the shared db field, so each call replaces the previous handle. Inserts tag each row
 * with the signed-in user id from AppConstants. Reads and counts take the user id as a parameter
 * and filter on it. The list and single-record reads close both the cursor and the database when
 * done, while deletes, inserts and counts leave the database open.
 */
package com.yl.hzt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.hzt.AppConstants;
import com.yl.hzt.bean.BingLiDetail;
import com.yl.hzt.bean.ZhenDuanGson;
import com.yl.hzt.bean.ZhenDuanGson.ZhenDuanGsonItem.DoctorData;

import java.util.ArrayList;
import java.util.List;

public class DBDao_zdjl {
        /**
         * Created once per DAO in the constructor, so every method here shares the same helper and
         * therefore the same hzt.db file.
         */
        DBHelper dbHelper;
		Context context;
		/**
		 * Holds the last handle the helper returned; every method reassigns it first, and the read
		 * methods close it again in their finally blocks.
		 */
		SQLiteDatabase db;
		public DBDao_zdjl(Context context) {
			this.context=context;
			dbHelper = new DBHelper(context);
		}
		
		/**
		 * Removes the pictures of one record for every user, since only recordsId is matched.
		 */
		public void delete_zdjl_picById(String id) {
			db = dbHelper.getWritableDatabase();
			// 删除符合条件的记录
			db.delete("zdjl_pic", "recordsId=?", new String[]{id});
		}
		/**
		 * Clears the picture table for all users and all records at once.
		 */
		public void delete_zdjl_pic() {
			db = dbHelper.getWritableDatabase();
			// 删除所有记录
			db.delete("zdjl_pic", null, null);
		}
		/**
		 * Removes every diagnosis row with the given type, whatever user it belongs to, because
		 * current_user_id is not part of the condition.
		 */
		public void delete_zdjl(String type) {
			db = dbHelper.getWritableDatabase();
			// 删除符合条件的记录
			db.delete("zdjl", "type=?", new String[]{type});
		}

		
		
		/**
		 * Adds one picture row for the signed-in user; the row id that insert returns, which is -1
		 * on failure, is not checked.
		 */
		public void insert_zdjl_pic(BingLiDetail.PatientMedRecordsImg bean) {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("current_user_id", AppConstants.getUserId(context));
			values.put("imageUrl", bean.getImageUrl());
			values.put("thumbUrl", bean.getThumbUrl());
			// recordsId goes into an Integer column, which is why select_zdjl_picById reads it
			// back with getInt.
			values.put("recordsId", bean.getRecordsId());
			db.insert("zdjl_pic", null, values);
		}
		
		/**
		 * Adds one diagnosis row for the signed-in user without looking for an existing pmrId, so
		 * inserting the same record twice yields two rows.
		 */
		public void insert_zdjl(ZhenDuanGson.ZhenDuanGsonItem zd) {
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("current_user_id", AppConstants.getUserId(context));
			values.put("pmrId", zd.getPmrId());
			values.put("remarks", zd.getRemarks());
			values.put("doctorName", zd.getDoctorName());
			values.put("hospitalName", zd.getHospitalName());
			values.put("departmentName", zd.getDepartmentName());
			values.put("createTime", zd.getCreateTime());
			values.put("type", zd.getType());
			// Without doctor data the doctor columns are left out and stay NULL, since the schema
			// gives them no defaults.
			DoctorData doctorData = zd.getDoctorData();
			if (doctorData != null){
				values.put("doctor_id", doctorData.getId());
				values.put("jobtitle", doctorData.getJobtitle());
				values.put("dept", doctorData.getDept());
				values.put("fullName", doctorData.getFullName());
				values.put("photoUrl", doctorData.getPhotoUrl());
				values.put("hospital", doctorData.getHospital());
				values.put("sex", doctorData.getSex());
				// photo_id receives the same doctor id as doctor_id, so the readers, which set the
				// id from photo_id last, still get the doctor id back.
				values.put("photo_id", doctorData.getId());
			}
			db.insert("zdjl", null, values);
		}
		
		
		/**
		 * Counts matching rows by running a full query and taking the cursor's row count; the
		 * finally block closes the cursor even when the query throws, but the database stays open.
		 */
		public int select_count(String type, String current_user_id) {
			db = dbHelper.getWritableDatabase();
			Cursor cc = null;
			try {
				cc=db.query("zdjl", null, "type=? and current_user_id=?", new String[] {type,current_user_id},
						null, null, null);
				return cc.getCount();
			}finally{
				if (cc!=null){
					cc.close();
				}
				
			}
			
		}
		/**
		 * Same count for one user, taken across all types.
		 */
		public int select_count(String current_user_id) {
			db = dbHelper.getWritableDatabase();
			Cursor cc = null;
			try {
				cc=db.query("zdjl", null, "current_user_id=?", new String[] {current_user_id},
						null, null, null);
				return cc.getCount();
			}finally{
				if (cc!=null){
					cc.close();
				}
				
			}
			
		}
		
		/**
		 * Pages through one user's diagnoses; there is no ORDER BY, so row order is whatever
		 * SQLite returns.
		 */
		public List<ZhenDuanGson.ZhenDuanGsonItem> select_zdjlByLimit(int page,int pagesize,String current_user_id) {
			db = dbHelper.getWritableDatabase();
			Cursor cs=null;
			List<ZhenDuanGson.ZhenDuanGsonItem> listTime = new ArrayList<ZhenDuanGson.ZhenDuanGsonItem>();
			try {
				// The limit string is "offset,count", so page is a row offset rather than a page
				// number: page=20 with pagesize=10 skips 20 rows and returns up to 10, that is
				// rows 21 to 30.
				cs = db.query("zdjl", null, "current_user_id=?",
						new String[] { current_user_id },
						null, null, null,page+","+pagesize);
				
				while (cs.moveToNext()) {
					ZhenDuanGson.ZhenDuanGsonItem zd = new ZhenDuanGson.ZhenDuanGsonItem();
					zd.setPmrId(cs.getString(cs.getColumnIndex("pmrId")));
					zd.setRemarks(cs.getString(cs.getColumnIndex("remarks")));
					zd.setDoctorName(cs.getString(cs.getColumnIndex("doctorName")));
					zd.setHospitalName(cs.getString(cs.getColumnIndex("hospitalName")));
					zd.setDepartmentName(cs.getString(cs.getColumnIndex("departmentName")));
					zd.setCreateTime(cs.getString(cs.getColumnIndex("createTime")));
					// A DoctorData is attached to every item even when the doctor columns are
					// NULL, so callers get null fields rather than a null object.
					DoctorData doctor = new DoctorData();
					doctor.setId(cs.getString(cs.getColumnIndex("doctor_id")));
					doctor.setJobtitle(cs.getString(cs.getColumnIndex("jobtitle")));
					doctor.setDept(cs.getString(cs.getColumnIndex("dept")));
					doctor.setFullName(cs.getString(cs.getColumnIndex("fullName")));
					doctor.setPhotoUrl(cs.getString(cs.getColumnIndex("photoUrl")));
					doctor.setHospital(cs.getString(cs.getColumnIndex("hospital")));
					doctor.setSex(cs.getString(cs.getColumnIndex("sex")));
					// Replaces the id taken from doctor_id; both columns hold the same value when
					// the row was written by insert_zdjl.
					doctor.setId(cs.getString(cs.getColumnIndex("photo_id")));
					zd.setDoctorData(doctor);
					listTime.add(zd);
				}
				return listTime;
			} finally {
				if (cs!=null){
					cs.close();
				}
				// After this close the next call reopens the database through getWritableDatabase,
				// which every method here does first.
				db.close();
			}
			
		}
		/**
		 * Returns the first row that matches both pmrId and the user, or null when none matches.
		 */
		public ZhenDuanGson.ZhenDuanGsonItem select_zdjlById(String pmrId,String type,String current_user_id) {
			db = dbHelper.getWritableDatabase();
			Cursor cs=null;
			ZhenDuanGson.ZhenDuanGsonItem zd =null;
			try {
				cs = db.query("zdjl", null, "pmrId=?"+" and current_user_id=?",
						new String[] { pmrId,current_user_id }, null, null, null);
				// Only the first match is read; further rows with the same pmrId and user are
				// ignored.
				if (cs.moveToNext()) {
					zd = new ZhenDuanGson.ZhenDuanGsonItem();
					zd.setPmrId(cs.getString(cs.getColumnIndex("pmrId")));
					zd.setRemarks(cs.getString(cs.getColumnIndex("remarks")));
					zd.setDoctorName(cs.getString(cs.getColumnIndex("doctorName")));
					zd.setHospitalName(cs.getString(cs.getColumnIndex("hospitalName")));
					zd.setDepartmentName(cs.getString(cs.getColumnIndex("departmentName")));
					zd.setCreateTime(cs.getString(cs.getColumnIndex("createTime")));
					DoctorData doctor = new DoctorData();
					doctor.setId(cs.getString(cs.getColumnIndex("doctor_id")));
					doctor.setJobtitle(cs.getString(cs.getColumnIndex("jobtitle")));
					doctor.setDept(cs.getString(cs.getColumnIndex("dept")));
					doctor.setFullName(cs.getString(cs.getColumnIndex("fullName")));
					doctor.setPhotoUrl(cs.getString(cs.getColumnIndex("photoUrl")));
					doctor.setHospital(cs.getString(cs.getColumnIndex("hospital")));
					doctor.setSex(cs.getString(cs.getColumnIndex("sex")));
					doctor.setId(cs.getString(cs.getColumnIndex("photo_id")));
					zd.setDoctorData(doctor);
					
				}
			} finally {
				if (cs!=null){
					cs.close();
				}
				db.close();
			}
			return zd;
			
		}
		
		/**
		 * Returns all pictures of one record for one user, with pmrId matched against recordsId,
		 * or an empty list when there are none.
		 */
		public List<BingLiDetail.PatientMedRecordsImg> select_zdjl_picById(String pmrId,String current_user_id) {
			db = dbHelper.getWritableDatabase();
			Cursor cs=null;
			List<BingLiDetail.PatientMedRecordsImg> listZdItem = new ArrayList<BingLiDetail.PatientMedRecordsImg>();
			try {
				cs = db.query("zdjl_pic", null, "recordsId=?"+" and current_user_id=?",
						new String[] { pmrId,current_user_id }, null, null, null);
				while (cs.moveToNext()) {
					BingLiDetail.PatientMedRecordsImg zdItem = new BingLiDetail.PatientMedRecordsImg();
					// Turns the stored integer back into text, so a stored 57 becomes "57".
					zdItem.setRecordsId(cs.getInt(cs.getColumnIndex("recordsId"))+"");
					zdItem.setThumbUrl(cs.getString(cs.getColumnIndex("thumbUrl")));
					zdItem.setImageUrl(cs.getString(cs.getColumnIndex("imageUrl")));
					listZdItem.add(zdItem);
				}
				return listZdItem;
			} finally {
				if (cs!=null){
					cs.close();
				}
				db.close();
			}
		}
		
		/**
		 * Returns every diagnosis of one type for one user in query order, built the same way as
		 * in select_zdjlByLimit; the type column is not copied back into the items.
		 */
		public List<ZhenDuanGson.ZhenDuanGsonItem> select_zdjl(String type,String current_user_id) {
			db = dbHelper.getWritableDatabase();
			Cursor cs=null;
			List<ZhenDuanGson.ZhenDuanGsonItem> listTime = new ArrayList<ZhenDuanGson.ZhenDuanGsonItem>();
			try {
				cs = db.query("zdjl", null, "type=?"+" and current_user_id=?",
						new String[] { type,current_user_id }, null, null, null);
				while (cs.moveToNext()) {
					ZhenDuanGson.ZhenDuanGsonItem zd = new ZhenDuanGson.ZhenDuanGsonItem();
					zd.setPmrId(cs.getString(cs.getColumnIndex("pmrId")));
					zd.setRemarks(cs.getString(cs.getColumnIndex("remarks")));
					zd.setDoctorName(cs.getString(cs.getColumnIndex("doctorName")));
					zd.setHospitalName(cs.getString(cs.getColumnIndex("hospitalName")));
					zd.setDepartmentName(cs.getString(cs.getColumnIndex("departmentName")));
					zd.setCreateTime(cs.getString(cs.getColumnIndex("createTime")));
					DoctorData doctor = new DoctorData();
					doctor.setId(cs.getString(cs.getColumnIndex("doctor_id")));
					doctor.setJobtitle(cs.getString(cs.getColumnIndex("jobtitle")));
					doctor.setDept(cs.getString(cs.getColumnIndex("dept")));
					doctor.setFullName(cs.getString(cs.getColumnIndex("fullName")));
					doctor.setPhotoUrl(cs.getString(cs.getColumnIndex("photoUrl")));
					doctor.setHospital(cs.getString(cs.getColumnIndex("hospital")));
					doctor.setSex(cs.getString(cs.getColumnIndex("sex")));
					doctor.setId(cs.getString(cs.getColumnIndex("photo_id")));
					zd.setDoctorData(doctor);
					listTime.add(zd);
				}
				return listTime;
			} finally {
				if (cs!=null){
					cs.close();
				}
				db.close();
			}
			
		}

}
