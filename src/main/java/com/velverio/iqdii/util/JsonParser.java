/*
 * Wraps one parsed JSON object and reads its "key", "msg_type" and "result" fields, returning
 * sentinel values instead of throwing when the text did not parse or a field is absent or of the
 * wrong type. The string constructor or setJson sets the object, and a failed parse leaves it
 * null, so each getter that reads it then reports JSON_ERROR.
 */
package com.velverio.iqdii.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析帮助类
 */
public class JsonParser {
	public static final String JSON_ERROR = "json_error";
	public static final String JSON_FIELD_ERROR = "json_field_error";
	/**
	 * Null when no text was given or the last parse failed; setJson replaces it whole.
	 */
	private JSONObject mainObj;
	
	public JsonParser() {
		
	}
	
	public JsonParser(String strJson){
		try {
			mainObj = new JSONObject(strJson);
		} catch (JSONException e) {
			mainObj = null;
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取key
	 * @return key
	 */
	public String getKey(){
		
		if(mainObj != null){
			try {
				return mainObj.getString("key");
			} catch (JSONException e) {
				return JSON_FIELD_ERROR;
			}
		}else{
			return JSON_ERROR;
		}
	}
	
	/**
	 * 获取消息类型
	 * @return msg_type
	 */
	public String getMsgType(){
		if(mainObj != null){
			try {
				return mainObj.getString("msg_type");
			} catch (JSONException e) {
				e.printStackTrace();
				return JSON_FIELD_ERROR;
			}
		}else{
			return JSON_ERROR;
		}
	}
	
	/**
	 * 获取msg（始终返回JSON_ERROR）
	 * @return JSON_ERROR
	 */
	public String getMsg(){
			return JSON_ERROR;
	}
	
	/**
	 * 获取result
	 * @return result
	 */
	public int getResult(){
		if(mainObj != null){
			try {
				return mainObj.getInt("result");
			} catch (JSONException e) {
				// An int cannot carry the sentinel strings, so their hash codes are returned;
				// callers compare against JSON_FIELD_ERROR.hashCode() or JSON_ERROR.hashCode().
				return JSON_FIELD_ERROR.hashCode();
			}
		}else{
			return JSON_ERROR.hashCode();
		}
	}
	
	/**
	 * 设置字符串
	 * @param json
	 */
	public void setJson(String json){
		try {
			this.mainObj = new JSONObject(json);
		} catch (JSONException e) {
			mainObj = null;
			e.printStackTrace();
		}
	}
}
