/*
 * Names the search cache table and its key, value and datetime columns, and carries one row as a
 * plain object. The _ID column name comes from BaseColumns and is used in IQDDbHelper's create
 * statement.
 */
package com.velverio.iqdii.database;

import android.provider.BaseColumns;

public class TbStockSearch implements BaseColumns{
	public static final String TABLE_NAME = "table_stocksearch";
	/**
	 * 查询的固定参数（如market=us的省略）
	 */
	public static final String STOCK_SEARCH_KEY = "key";
	/**
	 * 对应的全部参数
	 */
	public static final String STOCK_SEARCH_VALUE = "value";
	/**
	 * 数据的时间戳
	 */
	public static final String STOCK_SEARCH_DATETIME = "datetime";
	
	private String key;
	private String value;
	/**
	 * Holds the datetime column, which is written and read as text, so its format is whatever the
	 * caller supplies.
	 */
	private String datatime;
	
	public TbStockSearch(String key, String value,String datatime){
		this.key = key;
		this.value = value;
		this.datatime = datatime;
	}
	
	public TbStockSearch(){}
	
	public String getDatatime() {
		return datatime;
	}
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	public void setDatatime(String datatime) {
		this.datatime = datatime;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
