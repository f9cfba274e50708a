/*
 * Defines the schema of the app's local database hzt.db as SQL strings and creates its tables
 * through Android's SQLiteOpenHelper. On a fresh install onCreate creates every table. A device
 * still on schema version 1 gets, through onUpgrade, only the four tables added in version 2.
 * Every statement uses create table if not exists, so running it against a database that already
 * has the table leaves that table and its rows unchanged. DAOs such as DBDao_zdjl get their
 * connections from this helper.
 */
package com.yl.hzt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	
	/**
	 * SQLite does not enforce varchar lengths, so the sizes in these statements neither truncate
	 * nor reject longer values.
	 */
	public String SQL_YST = "create table if not exists yst(_id Integer primary key autoincrement,num_id varchar(10),photoUrl varchar(30),title varchar(30),title_two varchar(30),publishedTime varchar(30),timer timestamp," +
			"createTime timestamp,updateTime timestamp,deleteTime timestamp,content text,flag varchar(1))";
	
	public String SQL_YST_BANNER = "create table if not exists yst_banner(_id Integer primary key autoincrement,banner_id varchar(30),title varchar(40),imageUrl varchar(40))";
	
	public String SQL_CHAT = "create table if not exists chat(_id Integer primary key autoincrement,current_user_id varchar(10),chart_id varchar(10),doctorId varchar(10),patientId varchar(10)," +
			"direction varchar(10),chatType varchar(10),chatContent varchar(50),sendTime varchar(30),time timestamp)";
	
	/**
	 * Diagnosis table used by DBDao_zdjl; its type column splits one user's records into groups
	 * that the DAO counts, lists and deletes separately.
	 */
	public String SQL_ZDJL = "create table if not exists zdjl(_id Integer primary key autoincrement,current_user_id varchar(10),remarks varchar(30),doctorName varhcar(10),hospitalName varchar(15)," +
			"departmentName varchar(10),createTime varchar(15),pmrId varchar(10),doctor_id varchar(10)," +
			"jobtitle varchar(15),dept varchar(10),fullName varchar(15),photoUrl varchar(20),hospital varchar(15),sex varchar(10),photo_id varchar(10)," +
			"time timestamp,type varchar(30))";
	
	/**
	 * recordsId is an Integer column that links each picture to a diagnosis through its pmrId.
	 */
	public String SQL_ZDJL_PIC = "create table if not exists zdjl_pic(_id Integer primary key autoincrement,current_user_id varchar(10),recordsId Integer,thumbUrl varchar(20),imageUrl varchar(20))";
	
	public String SQL_UPDATE_PERSON_INFO = "create table if not exists update_person_info(_id Integer primary key autoincrement,user_id varchar(10),sex varchar(10),weight varchar(20)," +
			"fullName varchar(30),tall varchar(20),age varchar(20),time timestamp,photoUrl varchar(30))";
	
	public String SQL_BLOOD = "create table if not exists blood(_id Integer primary key autoincrement,current_user_id varchar(10),startDate timestamp,maxValue varchar(20)," +
			"minValue varchar(20),highValue varchar(20),lowValue varchar(20),inputTime timestamp,time timestamp)";
	
	public String SQL_XUETANG = "create table if not exists xuetang(_id Integer primary key autoincrement,current_user_id varchar(10),lowRate varchar(30),hightRate varchar(30)," +
			"startDate timestamp,createTime varchar(30),timeType varchar(30),bloodSugarValue varchar(30))";
	
	public String SQL_TIWEN = "create table if not exists tiwen(_id Integer primary key autoincrement,current_user_id varchar(10),startDate varchar(30),maxValue varchar(30)," +
			"minValue varchar(30),createTime varchar(30),value varchar(30))";
	
	public String SQL_DRUGLIST = "create table if not exists druglist(_id Integer primary key autoincrement,current_user_id varchar(10),goodsId varchar(30),goodsName varchar(40)," +
			"description varchar(80),packages varchar(30),propertyId varchar(30),propName varchar(30),companyName varchar(30),originPrice varchar(30),favorPrice varchar(30)" +
			",promoting varchar(40),imageUrl varchar(30),otcType varchar(20))";
	
	/**
	 * hospital, jobTitle and name are declared without a type, which SQLite accepts; they keep
	 * values in whatever form they are inserted.
	 */
	public static final String SQL_HUANJIAO = "create table if not exists huanjiao_activity(_id Integer primary key autoincrement,id varchar(15),publishedTime varchar(20),"
			+ "zstitle varchar(30),zstitle2 varchar(100),pictureUrl varchar(200),createTime varchar(20),updateTime varchar(20),hospital,jobTitle,name," +
			" contentfile varchar(200),content_details text,flag varchar(1))";
	public static final String SQL_HUANJIAO_MINE = "create table if not exists huanjiao_mine_activity(_id Integer primary key autoincrement,id varchar(15),publishedTime varchar(20),"
			+ "zstitle varchar(30),zstitle2 varchar(100),pictureUrl varchar(200),createTime varchar(20),updateTime varchar(20),hospital,jobTitle,name," +
			" contentfile varchar(200),content_details text)";
	
	
	/**
	 * Holds a table name together with three cache update-time values, all stored as text.
	 */
	public static final String SQL_TAB_MANAGE = "create table if not exists table_manage(_id Integer primary key autoincrement,table_name varchar(20),updatetime_cache varchar(20)," +
			"updatetime_cache_begin varchar(20),updatetime_cache_local varchar(20))";
	
	public static final String SQL_TAB_REMIND = "create table if not exists hzt_remind(_id Integer primary key autoincrement,id varchar(20),taker varchar(20),startDate varchar(20),endDate varchar(20),enable Integer,remark varchar(20)," +
			"drugInfos varchar(1000),times varchar(200),current_user_id varchar(20))";

	/**
	 * Version 2 is compared with the version stored in the file when it is first opened: a missing
	 * file triggers onCreate, and a file with a lower version triggers onUpgrade.
	 */
	public DBHelper(Context context) {
		super(context, "hzt.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creation order does not matter here, since no table declares a foreign key on another.
		db.execSQL(SQL_YST);
		db.execSQL(SQL_YST_BANNER);
		//聊天界面基本资料表
		db.execSQL(SQL_UPDATE_PERSON_INFO);
		//聊天记录表 
		db.execSQL(SQL_CHAT);
		//血压表
		db.execSQL(SQL_BLOOD);
		//血糖表
		db.execSQL(SQL_XUETANG);
		//体温表
		db.execSQL(SQL_TIWEN);
		//诊断记录表
		db.execSQL(SQL_ZDJL);
		//药房表
		db.execSQL(SQL_DRUGLIST);
		//病历记录中的照片表
		db.execSQL(SQL_ZDJL_PIC);
		
		// These last four statements are the same ones onUpgrade runs, so a new install and an
		// upgraded version-1 database end up with the same set of tables.
		db.execSQL(SQL_HUANJIAO);
		db.execSQL(SQL_HUANJIAO_MINE);
		db.execSQL(SQL_TAB_MANAGE);
		//remind表
		db.execSQL(SQL_TAB_REMIND);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 从版本1升级到版本2时补建新增的表
		if (newVersion==2 &&oldVersion ==1) {			
			// Because of if not exists, these statements also succeed when one of the tables is
			// already present.
			db.execSQL(SQL_HUANJIAO);
			db.execSQL(SQL_HUANJIAO_MINE);
			db.execSQL(SQL_TAB_MANAGE);
			//remind表
			db.execSQL(SQL_TAB_REMIND);
		}
	}

}
