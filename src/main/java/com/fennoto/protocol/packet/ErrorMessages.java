/*
 * Maps error codes, given as strings, to user-facing Chinese messages in one of two scripts,
 * chosen by SessionState.language. One shared instance comes from getInstance. Each of its two
 * maps is built lazily: getMessage picks the map for the current language and, if that map is
 * still null, calls loadMessages to fill it first. A code with no entry yields null, so callers
 * must handle a missing message themselves.
 */
package com.fennoto.protocol.packet;

import com.fennoto.core.SessionState;

import java.util.HashMap;
import java.util.Map;

public final class ErrorMessages {
	/**
	 * Filled only by loadMessages while the language is 0 or 1. It stays null until the first
	 * lookup in one of those languages and is reused after that.
	 */
	private Map<String, String> simplifiedMessages = null;
	/**
	 * The map for every other language value, created the same lazy way. Both maps can end up
	 * loaded if the language changes during the session.
	 */
	private Map<String, String> traditionalMessages = null;

	/**
	 * Created on the first getInstance call and kept for the life of the class, so all callers
	 * share the same loaded maps.
	 */
	private static ErrorMessages instance = null;

	private ErrorMessages() {
	}

	public static ErrorMessages getInstance() {
		if (instance == null)
			instance = new ErrorMessages();
		return instance;
	}

	/**
	 * Builds only the map for the language read at this moment, assigning a new HashMap each time,
	 * and leaves the other map untouched.
	 */
	private void loadMessages() {
		// languages 0 and 1 use the simplified Chinese messages, all others the traditional ones
		switch (SessionState.language) {
		case 0:
		case 1:
			simplifiedMessages = new HashMap<String, String>();
			// Both branches hold the same codes in the same order. A code added to one table needs
			// a matching entry in the other, or lookups in that script return null.
			simplifiedMessages.put("-1", "未知错误");
			simplifiedMessages.put("-2", "账户被锁定");
			simplifiedMessages.put("-3", "无效密码");
			simplifiedMessages.put("-4", "没找到账户");
			simplifiedMessages.put("-5", "连接服务器错误");
			simplifiedMessages.put("-6", "无效登录状态");
			simplifiedMessages.put("-7", "会话id超时无效");
			simplifiedMessages.put("-8", "重复登录被踢出");
			simplifiedMessages.put("-9", "等待应答超时");

			simplifiedMessages.put("-101", "未知错误");
			simplifiedMessages.put("-102", "股票代码为空");
			simplifiedMessages.put("-103", "单数量不能为0");
			simplifiedMessages.put("-104", "获取报价失败");
			simplifiedMessages.put("-105", "订单价格不能为0");
			simplifiedMessages.put("-106", "交易密码错误");
			simplifiedMessages.put("-107", "资金不够");
			simplifiedMessages.put("-108", "持有股不够");
			simplifiedMessages.put("-109", "未找到订单");
			simplifiedMessages.put("-110", "单数量不合法");
			simplifiedMessages.put("-111", "未找到持有股票");
			simplifiedMessages.put("-112", "订单已完成");
			simplifiedMessages.put("-113", "订单被拒绝，已收市");
			simplifiedMessages.put("-114", "获取证券类型失败");
			simplifiedMessages.put("-115", "本账户不能进行此类证券类型的交易,请确认您当前的账户类型（股票账户/窝轮账户）");
			simplifiedMessages.put("-116", "下单失败");

			simplifiedMessages.put("-130", "订单ID不存在");
			simplifiedMessages.put("-131", "账户ID不存在");

			simplifiedMessages.put("-209", "修改密码信息错误");
			simplifiedMessages.put("-208", "下单信息错误");
			simplifiedMessages.put("-207", "后台服务器不可用");
			simplifiedMessages.put("-206", "未能支持的软件类型");
			simplifiedMessages.put("-205", "通讯协议版本不能匹配");
			simplifiedMessages.put("-204", "交易密码错误");
			simplifiedMessages.put("-203", "修改密码失败");
			simplifiedMessages.put("-202", "因为重复登录被踢出");
			simplifiedMessages.put("-201", "初始化错误");
			// Unlike the rest, these two keys are positive, and both map to the same text as -8 in
			// this table.
			simplifiedMessages.put("610355","重复登录被踢出");
			simplifiedMessages.put("610356","重复登录被踢出");
			
			simplifiedMessages.put("-51","无此帐户");
			simplifiedMessages.put("-52","无此股票");
			simplifiedMessages.put("-53","无此委托");
			simplifiedMessages.put("-54","不能撤单");
			simplifiedMessages.put("-55","数量错误");
			simplifiedMessages.put("-56","价格错误");
			simplifiedMessages.put("-57","资金不足");
			simplifiedMessages.put("-58","股票不足");
			simplifiedMessages.put("-59","已闭市");
			simplifiedMessages.put("-60","没有数据");
			simplifiedMessages.put("-61","其它错误");
			simplifiedMessages.put("-62","超出限制");
			simplifiedMessages.put("-63","密码错误");
			simplifiedMessages.put("-64","无此权限 ");
			simplifiedMessages.put("-65","股票停牌 ");
			simplifiedMessages.put("-66","帐户状态错误 ");
			simplifiedMessages.put("-67","未作指定交易");
			simplifiedMessages.put("-73","委托已受理待确认");
			simplifiedMessages.put("-32", "没有数据");
			simplifiedMessages.put("-8888", "开始时间必须小于结束时间");
			simplifiedMessages.put("-9999", "开市期间只允许查询一个月内数据");
			break;
		default:
			traditionalMessages = new HashMap<String, String>();
			traditionalMessages.put("-1", "未知錯誤");
			traditionalMessages.put("-2", "賬戶被鎖定");
			traditionalMessages.put("-3", "無效密碼");
			traditionalMessages.put("-4", "沒找到賬戶");
			traditionalMessages.put("-5", "連接服務器錯誤");
			traditionalMessages.put("-6", "無效登錄狀態");
			traditionalMessages.put("-7", "會話id超時無效");
			traditionalMessages.put("-8", "重復登錄被踢出");
			traditionalMessages.put("-9", "等待應答超時");

			traditionalMessages.put("-101", "未知錯誤");
			traditionalMessages.put("-102", "股票代碼為空");
			traditionalMessages.put("-103", "單數量不能為0");
			traditionalMessages.put("-104", "獲取報價失敗");
			traditionalMessages.put("-105", "訂單價格不能為0");
			traditionalMessages.put("-106", "交易密碼錯誤");
			traditionalMessages.put("-107", "資金不夠");
			traditionalMessages.put("-108", "持有股不夠");
			traditionalMessages.put("-109", "未找到訂單");
			traditionalMessages.put("-110", "單數量不合法");
			traditionalMessages.put("-111", "未找到持有股票");
			traditionalMessages.put("-112", "訂單已完成");
			traditionalMessages.put("-113", "訂單被拒絕，已收市");
			traditionalMessages.put("-114", "獲取證券類型失敗");
			traditionalMessages.put("-115", "本賬戶不能進行此類證券類型的交易,請確認您當前的賬戶類型（股票賬戶/窩輪賬戶）");
			traditionalMessages.put("-116", "下單失敗");
			
			traditionalMessages.put("-130", "訂單ID不存在");
			traditionalMessages.put("-131", "賬戶ID不存在");

			traditionalMessages.put("-209", "修改密碼信息錯誤");
			traditionalMessages.put("-208", "下單信息錯誤");
			traditionalMessages.put("-207", "後臺服務器不可用");
			traditionalMessages.put("-206", "未能支持的軟件類型");
			traditionalMessages.put("-205", "通訊協議版本不能匹配");
			traditionalMessages.put("-204", "交易密碼錯誤");
			traditionalMessages.put("-203", "修改密碼失敗");
			traditionalMessages.put("-202", "因為重復登錄被踢出");
			traditionalMessages.put("-201", "初始化錯誤");
			traditionalMessages.put("610355","重複登錄被踢出");
			traditionalMessages.put("610356","重複登錄被踢出");

			traditionalMessages.put("-51","無此帳戶");
			traditionalMessages.put("-52","無此股票");
			traditionalMessages.put("-53","無此委託");
			traditionalMessages.put("-54","不能撤單");
			traditionalMessages.put("-55","數量錯誤");
			traditionalMessages.put("-56","價格錯誤");
			traditionalMessages.put("-57","資金不足");
			traditionalMessages.put("-58","股票不足");
			traditionalMessages.put("-59","已閉市");
			traditionalMessages.put("-60","沒有數據");
			traditionalMessages.put("-61","其它錯誤");
			traditionalMessages.put("-62","超出限制");
			traditionalMessages.put("-63","密碼錯誤");
			traditionalMessages.put("-64","無此權限 ");
			traditionalMessages.put("-65","股票停牌 ");
			traditionalMessages.put("-66","帳戶狀態錯誤");
			traditionalMessages.put("-67","未作指定交易");
			traditionalMessages.put("-73","委託已受理待確認");
			traditionalMessages.put("-32", "沒有數據");
			traditionalMessages.put("-8888", "開始時間必須小於結束時間");
			traditionalMessages.put("-9999", "開市期間只允許查詢一個月內數據");
			break;
		}

	}

	/**
	 * Reads SessionState.language on every call, so a language switch between calls moves to the
	 * other map. Example: with language 1, getMessage("-107") finds simplifiedMessages null,
	 * loadMessages sees language 1 and fills it, and the -107 entry is returned; later calls skip
	 * the load. Any code without an entry, such as "42", or a null code returns null, because
	 * HashMap.get finds no such key.
	 */
	public final String getMessage(String code) {
		String result = null;
		switch (SessionState.language) {
		case 0:
		case 1:
			// The load fills this map only if the language still reads 0 or 1 inside loadMessages;
			// the get below assumes both reads agree.
			if (simplifiedMessages == null)
				loadMessages();
			result = simplifiedMessages.get(code);
			break;
		default:
			if (traditionalMessages == null)
				loadMessages();
			result = traditionalMessages.get(code);
			break;
		}
		return result;

	}
}
