/*
 * Creates the SQLite database with two tables, a keyed search cache and per-uid stock codes, using
 * column names from TbStockSearch and TbMyStock. Both helper classes open the database through
 * this class.
 */
package com.velverio.iqdii.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velverio.iqdii.util.IQDIILog;

/**
 * 
 * @ClassName: IQDDbHelper
 * @Description:IQDII 的数据库文件名、表管理类
 * 
 */
public class IQDDbHelper extends SQLiteOpenHelper {
	public static final String db = "iqdii_stock_search.db";

	public IQDDbHelper(Context context) {
		// Version 1; a higher version number makes SQLiteOpenHelper run onUpgrade on the next
		// open.
		super(context, db, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_STOCKCODE_TABLE);
		db.execSQL(SQL_CREATE_MYSTOCK_TABLE);

		IQDIILog.e("IQDDbHelper", "create table");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade drops both tables and rebuilds them, so every cached row is lost whatever the
		// old and new versions are.
		db.execSQL(SQL_DELETE_STOCKCODE_TABLE);
		db.execSQL(SQL_DELETE_MYSTOCK_TABLE);
		IQDIILog.e("IQDDbHelper", "delete table");
		onCreate(db);
	}

	/**
	 * The key column is UNIQUE, so inserting an existing key fails; TbStockSearchHelper therefore
	 * updates first.
	 */
	public static final String SQL_CREATE_STOCKCODE_TABLE = "CREATE TABLE IF NOT EXISTS " + TbStockSearch.TABLE_NAME + "(" + TbStockSearch._ID + " INTEGER PRIMARY KEY," + TbStockSearch.STOCK_SEARCH_KEY + " TEXT UNIQUE," + TbStockSearch.STOCK_SEARCH_VALUE + " TEXT," + TbStockSearch.STOCK_SEARCH_DATETIME + " TEXT)";
	public static final String SQL_DELETE_STOCKCODE_TABLE = "DROP TABLE IF EXISTS " + TbStockSearch.TABLE_NAME;

	public static final String SQL_CREATE_MYSTOCK_TABLE = "CREATE TABLE IF NOT EXISTS " + TbMyStock.TABLE_NAME + "(" + TbMyStock._ID + " INTEGER PRIMARY KEY," + TbMyStock.MYSTOCK_UID + " TEXT," + TbMyStock.MYSTOCK_CODE + " TEXT)";
	public static final String SQL_DELETE_MYSTOCK_TABLE = "DROP TABLE IF EXISTS " + TbMyStock.TABLE_NAME;
}
