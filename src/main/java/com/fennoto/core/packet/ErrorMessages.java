/*
 * Maps error codes, given as strings such as "-7", to Chinese messages in Simplified or
 * Traditional script, chosen by SessionState.language. getInstance hands out one lazily created
 * object, and getMessage picks the table for the current language and builds it through
 * loadMessages on its first use. Languages 0 and 1 share the Simplified table and any other value
 * uses the Traditional one; both tables hold the same twelve codes.
 */
package com.fennoto.core.packet;

import com.fennoto.core.SessionState;

import java.util.HashMap;
import java.util.Map;

public final class ErrorMessages {

	private static ErrorMessages instance;

	/**
	 * Each table stays null until a lookup in its language first needs it, and is then kept for
	 * later calls.
	 */
	private Map<String, String> messagesSimplified = null;
	private Map<String, String> messagesTraditional = null;

	private ErrorMessages() { }

	public static ErrorMessages getInstance() {
		// The first call creates the instance with no locking; every later call returns that same
		// object.
		if (instance == null) {
			instance = new ErrorMessages();
		}
		return instance;
	}

	private void loadMessages() {

		// Builds only the table for the language current at this moment, so a later language
		// switch loads the other table on its first lookup while the first stays cached.
		switch (SessionState.language) {
			case 0:
			case 1:
				messagesSimplified = new HashMap<String, String>();
				messagesSimplified.put("-1", "初始化错误");
				messagesSimplified.put("-2", "重复登录被踢出");
				messagesSimplified.put("-3", "修改密码失败");
				messagesSimplified.put("-4", "订单被拒绝");
				messagesSimplified.put("-5", "通讯协议版本不能匹配");
				messagesSimplified.put("-6", "未能支持的软件类型");
				messagesSimplified.put("-7", "与服务器连接中断");
				messagesSimplified.put("-8", "下单信息错误");
				messagesSimplified.put("-9", "修改密码信息错误");
				messagesSimplified.put("-32", "没有数据");
				messagesSimplified.put("-64", "请求响应超时");
				messagesSimplified.put("-99", "系统暂时无法提供服务");
				break;
			default:
				messagesTraditional = new HashMap<String, String>();
				messagesTraditional.put("-1", "初始化錯誤");
				messagesTraditional.put("-2", "重複登錄被踢出");
				messagesTraditional.put("-3", "修改密碼失敗");
				messagesTraditional.put("-4", "訂單被拒絕");
				messagesTraditional.put("-5", "通訊協議版本不能匹配");
				messagesTraditional.put("-6", "未能支持的軟件類型");
				messagesTraditional.put("-7", "與服務器連接中斷");
				messagesTraditional.put("-8", "下單信息錯誤");
				messagesTraditional.put("-9", "修改密碼信息錯誤");
				messagesTraditional.put("-32", "沒有數據");
				messagesTraditional.put("-64", "請求響應超時");
				messagesTraditional.put("-99", "系統暫時無法提供服務");
				break;
		}
	}

	public final String getMessage(String code) {

		// The language is read again on every call, so the table used follows
		// SessionState.language as it changes.
		switch (SessionState.language) {
			case 0:
			case 1:
				if (messagesSimplified == null) {
					loadMessages();
				}
				// A code absent from the table, such as "-10", returns null.
				return messagesSimplified.get(code);
			default:
				if (messagesTraditional == null) {
					loadMessages();
				}
				return messagesTraditional.get(code);
		}
	}
}
