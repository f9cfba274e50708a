/*
 * Defines and manages the app's local SQLite database "blyt.db" through Android's
 * SQLiteOpenHelper, keeping every table name, column name and create/drop statement as string
 * constants. When the database is first made, onCreate runs each create statement. When the stored
 * version is older than VERSION, onUpgrade keeps no data: it sets two first-run flags in shared
 * preferences, drops every table and rebuilds them through onCreate. Other code can use the
 * constants to name tables and columns in its own queries.
 */
package com.yl.hzt.yjzx;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yl.hzt.AppConstants;
import com.yl.hzt.util.SharedPreferencesUtil;

public class SQLHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which erases
	 * all local rows, so any schema change here costs users their cached data.
	 */
	public static final int VERSION = 7;
	/**
	 * Kept so onUpgrade can write preferences, which happens outside the constructor.
	 */
	private Context  context ;
	SharedPreferencesUtil sPreferencesUtil;
	public SQLHelper(Context context) {
		// DB_NAME can be used here before its declaration because it is a static constant, set
		// when the class loads and not per instance.
		super(context, DB_NAME, null, VERSION);
		this.context = context;
		sPreferencesUtil = SharedPreferencesUtil.Build(this.context);
	}

	public static final String DB_NAME = "blyt.db";
	public static final String TAB_MANAGE = "table_manage";
	public static final String TAB_CHANNEL = "channel";
	public static final String TAB_CHANNEL_RELATIVE = "channel_relative";
	public static final String TAB_CHANNEL_WEIXIN = "channel_weixin";
	public static final String TAB_CHANNEL_WEIXIN_RELATIVE = "channel_weixin_relative";
	public static final String TAB_KNOWLEDGE = "knowledge";
	public static final String TAB_KNOWLEDGE_SCROLL = "knowledge_Scroll";
	public static final String TAB_KNOWLEDGE_COLLECT = "knowledge_collect";
	public static final String TAB_GROUP_SUMMARY = "group_summary";
	public static final String TAB_QUNZHAI="qunzhai";
	
	/**
	 * These column names are shared by the two channel tables and the two relative tables, so
	 * renaming one changes all four schemas.
	 */
	public static final String CHANNEL_ORDERID="orderId";
	public static final String CHANNEL_SELECTED="selected";
	public static final String CHANNEL_ID="id";
	public static final String CHANNEL_NAME="name";
	
	/**
	 * Holds cache timestamps per table, looked up by table_name and groupid; all times are stored
	 * as text, not numbers.
	 */
	public static final String SQL_MANAGE_CREATE = "create table if not exists " + TAB_MANAGE + "(_id Integer primary key autoincrement,"
			+ "table_name varchar(20),updatetime_cache varchar(20),"
			+ "updatetime_cache_begin varchar(20)"
			+ ",updatetime_cache_local varchar(20),groupid varchar(20))";

	public static final String SQL_MANAGE_DROP = "drop table if exists " + TAB_MANAGE;
//tab_channel
	public static final String SQL_CHANNEL_CREATE = "create table if not exists " + TAB_CHANNEL+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT"
			+ ", " + CHANNEL_ID + " INTEGER "
			+ ", " + CHANNEL_NAME + " TEXT )"; // 频道管理信息
//channel_weixin
	public static final String SQL_CHANNEL_WEIXIN = "create table if not exists " + TAB_CHANNEL_WEIXIN+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT"
			+ ", " + CHANNEL_ID + " INTEGER "
			+ ", " + CHANNEL_NAME + " TEXT )"; // 频道管理信息

	//tab_channel_relative
	public static final String SQL_CHANNEL_RELATIVE = "create table if not exists " + TAB_CHANNEL_RELATIVE+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT"
			+ ", " + CHANNEL_ID + " INTEGER "
			+ "," + CHANNEL_ORDERID + " INTEGER , " + CHANNEL_SELECTED + " SELECTED)"; // 频道

		//channel_weixin_relative
	public static final String SQL_CHANNEL_WEIXIN_RELATIVE = "create table if not exists " + TAB_CHANNEL_WEIXIN_RELATIVE+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT"
			+ ", " + CHANNEL_ID + " INTEGER "
			+ "," + CHANNEL_ORDERID + " INTEGER , " + CHANNEL_SELECTED + " SELECTED)"; // 频道

	/**
	 * The flags top, isRead and isOk are one-character text defaulting to '0', so code reading
	 * them must compare strings, not integers.
	 */
	public static final String SQL_KNOWLEDGE_CREATE = "create table if not exists " + TAB_KNOWLEDGE+ "(_id Integer primary key autoincrement"
			+ ",id varchar(15),publishedTime varchar(20),zstitle varchar(30),zstitle2 varchar(100),pictureUrl varchar(200),"
			+ "createTime varchar(20),updateTime varchar(20),url varchar(500),contentfile varchar(200),content_details text,groupid varchar(15),"
			+ "top varchar(1) default '0' ,isRead varchar(1) default '0',okCount varchar(20),isOk varchar(1) default '0')"; // 课堂数据表

	public static final String SQL_KNOWLEDGE_DROP = "drop table if exists " + TAB_KNOWLEDGE;
// group  qunzhai
	public static final String SQL_GROUP_SUMMARY_CREATE = "create table if not exists " + TAB_GROUP_SUMMARY+ "(_id Integer primary key autoincrement"
			+ ",id varchar(15),publishedTime varchar(20),zstitle varchar(30),zstitle2 varchar(100),pictureUrl varchar(200),"
			+ "createTime varchar(20),updateTime varchar(20),url varchar(500),source varcha(50),content_details text,groupid varchar(15),"
			+ "isRead varchar(1) default '0',okCount varchar(20),isOk varchar(1) default '0')";

	public static final String SQL_GROUP_SUMMARY_DROP = "drop table if exists " + TAB_GROUP_SUMMARY;

	/**
	 * showOrder defaults to 0, so rows inserted without an order all tie at the front.
	 */
	public static final String SQL_KNOWLEDGE_SCROLL_CREATE = "create table if not exists " + TAB_KNOWLEDGE_SCROLL
			+ "(_id Integer primary key autoincrement,id varchar(15),title varchar(30),picUrl varchar(100),"
			+ "showOrder Integer  default 0,groupid varchar(20))"; // 轮显图片地址信息

	public static final String SQL_KNOWLEDGE_SCROLL_DROP = "drop table if exists " + TAB_KNOWLEDGE_SCROLL;

	/**
	 * type defaults to 1 when an insert leaves it out.
	 */
	public static final String SQL_KNOWLEDGE_COLLECT_CREATE = "create table if not exists "
			+ TAB_KNOWLEDGE_COLLECT
			+ "(_id Integer primary key autoincrement,id varchar(15),"
			+ "type Integer  default 1 )";

	public static final String SQL_KNOWLEDGE_COLLECT_DROP = "drop table if exists "
			+ TAB_KNOWLEDGE_COLLECT;

	public static final String SQL_CHANNEL_DROP = "drop table if exists " + TAB_CHANNEL;
	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The framework calls this only when the database file is new; the "if not exists" form
		// also lets onUpgrade call it again after its drops without failing.
		db.execSQL(SQL_MANAGE_CREATE);
		db.execSQL(SQL_CHANNEL_CREATE);
		db.execSQL(SQL_CHANNEL_RELATIVE);
		db.execSQL(SQL_KNOWLEDGE_CREATE);
		db.execSQL(SQL_KNOWLEDGE_SCROLL_CREATE);
		db.execSQL(SQL_KNOWLEDGE_COLLECT_CREATE);
		db.execSQL(SQL_GROUP_SUMMARY_CREATE);
        db.execSQL(SQL_CHANNEL_WEIXIN);
        db.execSQL(SQL_CHANNEL_WEIXIN_RELATIVE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Both flags are set before the tables are emptied, so the next start reloads channel and
		// first-run data instead of reading the now-empty tables.
		AppConstants.putChannelIsFirstLoad(context, true);
		sPreferencesUtil.putBooleanValue("is_first_in", true);
		
		// Each drop uses "if exists", so an older schema that lacks one of these tables still
		// upgrades without an error.
		db.execSQL(SQL_MANAGE_DROP);
		db.execSQL(SQL_CHANNEL_DROP);
		db.execSQL(SQL_CHANNEL_RELATIVE_DROP);
		db.execSQL(SQL_KNOWLEDGE_DROP);
		db.execSQL(SQL_KNOWLEDGE_COLLECT_DROP);
		db.execSQL(SQL_KNOWLEDGE_SCROLL_DROP);
		db.execSQL(SQL_GROUP_SUMMARY_DROP);
		db.execSQL(SQL_CHANNEL_WEIXIN_DROP);
        db.execSQL(SQL_CHANNEL_WEIXIN_RELATIVE_DROP);
		// Recreates the tables with the current schema; SQLiteOpenHelper then records the new
		// version, so this path runs once per version bump.
		onCreate(db);
	}

	/**
	 * Declared below its use in onUpgrade, which works because static constants are set when the
	 * class loads.
	 */
	public static final String SQL_CHANNEL_WEIXIN_DROP = "drop table if exists " + TAB_CHANNEL_WEIXIN;

	public static final String SQL_CHANNEL_WEIXIN_RELATIVE_DROP = "drop table if exists "	+ TAB_CHANNEL_WEIXIN_RELATIVE;

	public static final String SQL_CHANNEL_RELATIVE_DROP = "drop table if exists "	+ TAB_CHANNEL_RELATIVE;

}
