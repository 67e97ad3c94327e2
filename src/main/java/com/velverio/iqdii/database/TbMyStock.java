/*
 * Column names for the table of stock codes saved per uid, plus a row object holding one uid and
 * one code. The no-argument constructor leaves both null for the setters to fill.
 */
package com.velverio.iqdii.database;

import android.provider.BaseColumns;

public class TbMyStock implements BaseColumns{
	public static final String TABLE_NAME = "table_mystock";
	public static final String MYSTOCK_UID = "uid";
	public static final String MYSTOCK_CODE = "code";
	private String uid;
	private String code;
	
	public TbMyStock(String uid, String code){
		this.uid = uid;
		this.code = code;
	}
	
	public TbMyStock(){
	}

	public String getCode() {
		return code;
	}

	public String getUid() {
		return uid;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
