/*
 * Reads and writes the per-uid stock code rows of table_mystock. Every method opens the database
 * from its own IQDDbHelper, runs its statements without a transaction, and closes the database in
 * finally. Any exception is caught and dropped, so callers see no error and reads return whatever
 * was gathered so far.
 */
package com.velverio.iqdii.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 
 * @ClassName: TbMyStockHelper
 * @Description:TbMyStock表的操作管理类
 * 
 */
public class TbMyStockHelper {

	private IQDDbHelper dbHelper;

	public TbMyStockHelper(Context context) {
		dbHelper = new IQDDbHelper(context);
	}

	/**
	 * 保存自选股数据库缓存
	 */
	public void saveMyStockCache(String uid, ArrayList<TbMyStock> list) {
		SQLiteDatabase db = null;
		try {
			// All rows for uid are deleted before the new list is written, so an empty list clears
			// that uid.
			db = dbHelper.getWritableDatabase();
			// 删除该uid相关的所有自选股数据
			db.delete(TbMyStock.TABLE_NAME, TbMyStock.MYSTOCK_UID+"=?", new String[] { uid });
			
			// 保存新的自选股数据
			for (TbMyStock mystock : list) {
				ContentValues values = new ContentValues();
				// Each row takes the item's own uid, not the uid argument, so an item with another
				// uid is stored under that other uid.
				values.put(TbMyStock.MYSTOCK_UID, mystock.getUid());
				values.put(TbMyStock.MYSTOCK_CODE, mystock.getCode());
				db.insert(TbMyStock.TABLE_NAME, null, values);
			}
		} catch (Exception e) {
		} finally {
			if (db != null)
				db.close();
		}

	}

	/**
	 * 向自选股数据库缓存插入代码
	 */
	public void insertMyStockToCache(String uid, ArrayList<String> al_code) {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Nothing makes uid and code unique together, so adding a code already present stores
			// a second row.
			for(String code:al_code){
				ContentValues values = new ContentValues();
				values.put(TbMyStock.MYSTOCK_UID, uid);
				values.put(TbMyStock.MYSTOCK_CODE, code);
				db.insert(TbMyStock.TABLE_NAME, null, values);
			}
		} catch (Exception e) {
		} finally {
			if (db != null)
				db.close();
		}
	}
	
	/**
	 * 从自选股数据库缓存删除指定代码
	 */
	public void deleteMyStockFromCache(String uid, ArrayList<String> al_code) {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			for(String code:al_code){
				// Deletes every row matching the pair, including duplicates; codes that are not
				// present are skipped without error.
				db.delete(TbMyStock.TABLE_NAME, TbMyStock.MYSTOCK_UID+"=? AND "+TbMyStock.MYSTOCK_CODE+"=?", new String[] {uid,code});
			}
		} catch (Exception e) {
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * 获取本地自选股数据缓存
	 */
	public ArrayList<TbMyStock> getMyStockCache(String uid) {
		ArrayList<TbMyStock> list = new ArrayList<TbMyStock>();
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = dbHelper.getReadableDatabase();
			String sql = "select " + TbMyStock.MYSTOCK_UID + "," + TbMyStock.MYSTOCK_CODE + " from " + TbMyStock.TABLE_NAME + " where " + TbMyStock.MYSTOCK_UID + "=?";
			cursor = db.rawQuery(sql, new String[] { uid });

			while(cursor.moveToNext()) {
				TbMyStock data = new TbMyStock();
				data.setUid(cursor.getString(0));
				data.setCode(cursor.getString(1));
				list.add(data);
			}
		} catch (Exception ex) {
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
}
