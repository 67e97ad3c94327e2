/*
 * Writes and reads the key/value/datetime rows of the stock search cache table.
 * updateStockSearchCache upserts entries one at a time, getStockSearchCache reads up to a row
 * limit into a map keyed by the key column, and getStockSearchByKey fetches one row. Each call
 * opens and closes the database itself and drops any exception, returning what it had collected.
 */
package com.velverio.iqdii.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * @ClassName: TbStockSearchHelper
 * @Description:代码表的操作管理类
 * 
 */
public class TbStockSearchHelper {
	private IQDDbHelper dbHelper;

	public TbStockSearchHelper(Context context){
		dbHelper = new IQDDbHelper(context);
	}

	/**
	 * 更新代码行缓存
	 */
	public void updateStockSearchCache(HashMap<String,TbStockSearch> hm_stockSearch) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// The map's own keys are not used; each row is matched on the key held inside the
			// entry's value.
			Iterator<Map.Entry<String,TbStockSearch>> iter = hm_stockSearch.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String,TbStockSearch> entry = (Map.Entry<String,TbStockSearch>) iter.next();
				TbStockSearch data = (TbStockSearch) entry.getValue();
				ContentValues values = new ContentValues();
				values.put(TbStockSearch.STOCK_SEARCH_KEY, data.getKey());
				values.put(TbStockSearch.STOCK_SEARCH_VALUE, data.getValue());
				values.put(TbStockSearch.STOCK_SEARCH_DATETIME, data.getDatatime());
				
				// Update-then-insert works as an upsert on the UNIQUE key: a count of 0 means no
				// row had this key, so a new row is inserted.
				int count = db.update(TbStockSearch.TABLE_NAME,values, TbStockSearch.STOCK_SEARCH_KEY + "=?", new String[]{data.getKey()});
				if(count==0){
					//更新不成功就插入一条
					db.insert(TbStockSearch.TABLE_NAME, null, values);
				}
			}
		} catch (Exception e) {
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * 查询子代码表数据
	 */
	public HashMap<String,TbStockSearch> getStockSearchCache(int count) {
		HashMap<String,TbStockSearch> hm = new HashMap<String,TbStockSearch>();
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = dbHelper.getReadableDatabase();
			// There is no ORDER BY, so which rows fall within the limit depends on SQLite's scan
			// order.
			String sql = "select " + TbStockSearch.STOCK_SEARCH_KEY + "," + TbStockSearch.STOCK_SEARCH_VALUE + ","+TbStockSearch.STOCK_SEARCH_DATETIME +" from " + TbStockSearch.TABLE_NAME;
			cursor = db.rawQuery(sql, null);
			int i = 0;
			while(cursor.moveToNext()) {
				TbStockSearch data = new TbStockSearch();
				String key = cursor.getString(0);
				data.setKey(key);
				data.setValue(cursor.getString(1));
				data.setDatatime(cursor.getString(2));
				hm.put(key, data);
				// The limit is tested after the row is stored: with count 3 and five rows the loop
				// stops after the third row, and with count 0 or less i becomes 1 and the first
				// row is still returned.
				i++;
				// 最多读取count条（至少读取一条）
				if (i >= count) {
					break;
				}
			}
		} catch (Exception ex) {
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return hm;
	}
	
	/**
	 * 查询sql数据库中指定条件的缓存
	 */
	public TbStockSearch getStockSearchByKey(String key){

		Cursor cursor = null;
		SQLiteDatabase db = null;
		// Stays null when no row has this key.
		TbStockSearch result = null;
		try {
			db = dbHelper.getReadableDatabase();
			String sql = "select " + TbStockSearch.STOCK_SEARCH_KEY + "," + TbStockSearch.STOCK_SEARCH_VALUE + ","+TbStockSearch.STOCK_SEARCH_DATETIME +" from " + TbStockSearch.TABLE_NAME + " where " + TbStockSearch.STOCK_SEARCH_KEY + "=?";
			cursor = db.rawQuery(sql, new String[] { key });

			while(cursor.moveToNext()) {
				result = new TbStockSearch();
				result.setKey(key);
				result.setValue(cursor.getString(1));
				result.setDatatime(cursor.getString(2));
				break;
			}
		} catch (Exception ex) {
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	
}
