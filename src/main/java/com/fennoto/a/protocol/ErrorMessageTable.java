/*
 * Maps negative error codes, given as strings such as "-1" or "-99", to Chinese messages. One
 * lazily created instance holds two tables: one for SessionState.langCode 0 or 1 and one for every
 * other value. getMessage fills the table for the current language the first time it is needed. An
 * unknown code returns null.
 */
package com.fennoto.a.protocol;

import com.fennoto.core.SessionState;

import java.util.HashMap;
import java.util.Map;

public final class ErrorMessageTable {

	private Map<String, String> zhCnMessages = null;

	private Map<String, String> zhTwMessages = null;

	private ErrorMessageTable() {

	}

	private static ErrorMessageTable instance = null;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static ErrorMessageTable getInstance() {

		if (instance == null) {

			instance = new ErrorMessageTable();
		}

		return instance;
	}

	/**
	 * Builds only the table chosen by the current langCode and leaves the other untouched; both
	 * tables hold the same twelve codes.
	 */
	private void loadMessages() {
		switch (SessionState.langCode) {
		case 0:
		case 1:
			zhCnMessages = new HashMap<String, String>();
			zhCnMessages.put("-1", "初始化错误");
			zhCnMessages.put("-2", "重复登录被踢出");
			zhCnMessages.put("-3", "修改密码失败");
			zhCnMessages.put("-4", "订单被拒绝");
			zhCnMessages.put("-5", "通讯协议版本不能匹配");
			zhCnMessages.put("-6", "未能支持的软件类型");
			zhCnMessages.put("-7", "与服务器连接中断");
			zhCnMessages.put("-8", "下单信息错误");
			zhCnMessages.put("-9", "修改密码信息错误");
			zhCnMessages.put("-32", "没有数据");
			zhCnMessages.put("-64", "请求响应超时");
			zhCnMessages.put("-99", "系统暂时无法提供服务");
			break;

		default:
			zhTwMessages = new HashMap<String, String>();
			zhTwMessages.put("-1", "初始化錯誤");
			zhTwMessages.put("-2", "重複登錄被踢出");
			zhTwMessages.put("-3", "修改密碼失敗");
			zhTwMessages.put("-4", "訂單被拒絕");
			zhTwMessages.put("-5", "通訊協議版本不能匹配");
			zhTwMessages.put("-6", "未能支持的軟件類型");
			zhTwMessages.put("-7", "與服務器連接中斷");
			zhTwMessages.put("-8", "下單信息錯誤");
			zhTwMessages.put("-9", "修改密碼信息錯誤");
			zhTwMessages.put("-32", "沒有數據");
			zhTwMessages.put("-64", "請求響應超時");
			zhTwMessages.put("-99", "系統暫時無法提供服務");
			break;
		}

	}

	/**
	 * A table is filled on the first lookup made in its language, so switching langCode later
	 * loads the other table at that point; a code absent from the table yields null.
	 */
	public final String getMessage(String errorCode) {
		String msg = null;

		switch (SessionState.langCode) {
		case 0:
		case 1:
			if (zhCnMessages == null) {
				loadMessages();
			}
			msg = zhCnMessages.get(errorCode);
			break;

		default:
			if (zhTwMessages == null) {
				loadMessages();
			}
			msg = zhTwMessages.get(errorCode);
			break;
		}

		return msg;
	}

}
