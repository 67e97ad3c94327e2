/*
 * Maps error-code strings such as "-3" to Chinese message text, picking one of two tables by
 * SessionState.language. getInstance hands out one lazily created shared instance. getMessage
 * chooses the table for the current language and, while that table is still null, calls
 * loadMessages, which builds only the table matching the language at that moment. Languages 0 and
 * 1 read the simplified-character table and every other value reads the traditional one. Both
 * tables hold the same keys, and an id with no entry comes back as null.
 */
package com.fennoto.trade;

import com.fennoto.core.SessionState;

import java.util.HashMap;
import java.util.Map;

public final class ErrorMessages{
	/**
	 * Null until the first lookup made while the language is 0 or 1.
	 */
	private Map<String,String> simplifiedMessages=null;
	/**
	 * Null until the first lookup made while the language is any value other than 0 or 1.
	 */
	private Map<String,String> traditionalMessages=null;
	private static ErrorMessages instance=null;
	
	private ErrorMessages(){}
	
	/**
	 * Creates the instance on the first call and returns that same object on each later call.
	 */
	public static ErrorMessages getInstance(){
		if(instance==null){
			instance=new ErrorMessages();
		}
		return instance;
	}
	
	/**
	 * Looks up id by exact string key, so "-3" finds an entry while "3" or " -3" returns null.
	 * Example: with language 1 and no simplified table yet, the first call runs loadMessages, then
	 * returns the simplified entry for "-3"; later calls skip the load.
	 */
	public final String getMessage(final String id){
		String msg=null;
		switch(SessionState.language){
		case 0:
		case 1:
			if(simplifiedMessages==null){
				loadMessages();
			}
			msg=simplifiedMessages.get(id);
			break;
		default:
			if(traditionalMessages==null){
				loadMessages();
			}
			msg=traditionalMessages.get(id);
		}
		return msg;
	}
	
	/**
	 * Builds one table from scratch as a new HashMap. It uses the same language split as
	 * getMessage, so the table it fills is the one getMessage reads next.
	 */
	private void loadMessages(){
		switch(SessionState.language){
		// Listed first, yet default still runs only for languages other than 0 and 1. Its break
		// keeps it from falling through into the simplified branch.
		default:
			traditionalMessages=new HashMap<String,String>();
			traditionalMessages.put( "-1", "未知錯誤");
			traditionalMessages.put( "-2", "賬戶被鎖定");
			traditionalMessages.put( "-3", "無效密碼");
			traditionalMessages.put( "-4", "沒找到賬戶");
			traditionalMessages.put( "-5", "連接服務器錯誤");
			traditionalMessages.put( "-6", "無效登錄狀態");
			traditionalMessages.put( "-7", "會話id超時無效");
			traditionalMessages.put( "-8", "重復登錄被踢出");
			traditionalMessages.put( "-60", "交易服務器未連接");
			traditionalMessages.put( "-61", "交易服務器未連接");
			traditionalMessages.put( "-62", "打包錯誤");
			traditionalMessages.put( "-63", "發送數據錯誤");
			traditionalMessages.put( "-64", "等待應答超時");
			traditionalMessages.put( "-65", "指緩存中沒有數據");
			traditionalMessages.put( "-66", "傳遞參數錯誤");
			traditionalMessages.put( "-67", "內存不足，申請空間失敗");
			traditionalMessages.put( "-68", "創建trade id失敗");
			traditionalMessages.put( "-69", "沒交易會話");
			traditionalMessages.put( "-70", "沒調用play");
			traditionalMessages.put( "-71", "未知錯誤");
			traditionalMessages.put( "-72", "用戶名和會話id不匹配");
			traditionalMessages.put( "-101", "未知錯誤");
			traditionalMessages.put( "-102", "股票代碼為空");
			traditionalMessages.put( "-103", "單數量不能為0");
			traditionalMessages.put( "-104", "獲取報價失敗");
			traditionalMessages.put( "-105", "訂單價格不能為0");
			traditionalMessages.put( "-106", "交易密碼錯誤");
			traditionalMessages.put( "-107", "資金不夠");
			traditionalMessages.put( "-108", "持有股不夠");
			traditionalMessages.put( "-109", "未找到訂單");
			traditionalMessages.put( "-110", "單數量不合法");
			traditionalMessages.put( "-111", "未找到持有股票");
			traditionalMessages.put( "-112", "訂單已完成");
			traditionalMessages.put( "-113", "訂單被拒絕，已收市");
			traditionalMessages.put( "-114", "獲取證券類型失敗");
			traditionalMessages.put( "-115", "本賬戶不能進行此類證券類型的交易,請確認您當前的賬戶類型（股票賬戶/窩輪賬戶）");
			traditionalMessages.put( "-116", "下單失敗");
			traditionalMessages.put( "-130", "訂單ID不存在");
			traditionalMessages.put( "-131", "賬戶ID不存在");
			// The -201 to -209 keys are the codes TradeProtocol.mapErrorCode turns -1 to -10 into,
			// so remapped codes find text here.
			traditionalMessages.put( "-209", "修改密碼信息錯誤");
			traditionalMessages.put( "-208", "下單信息錯誤");
			traditionalMessages.put( "-207", "後臺服務器不可用");
			traditionalMessages.put( "-206", "未能支持的軟件類型");
			traditionalMessages.put( "-205", "通訊協議版本不能匹配");
			traditionalMessages.put( "-204", "交易密碼錯誤");
			traditionalMessages.put( "-203", "修改密碼失敗");
			traditionalMessages.put( "-202", "因為重復登錄被踢出");
			traditionalMessages.put( "-201", "初始化錯誤");
			traditionalMessages.put("-32", "沒有數據");
			traditionalMessages.put("-8888", "開始時間必須小於結束時間");
			traditionalMessages.put("-9999", "開市期間只允許查詢一個月內數據");
			break;
		case 0:
		case 1:
			// Holds the same keys as the traditional table, so an id found in one language is also
			// found in the other.
			simplifiedMessages=new HashMap<String,String>();
			simplifiedMessages.put( "-1", "未知错误" );
			simplifiedMessages.put( "-2", "账户被锁定" );
			simplifiedMessages.put( "-3", "无效密码" );
			simplifiedMessages.put( "-4", "没找到账户" );
			simplifiedMessages.put( "-5", "连接服务器错误" );
			simplifiedMessages.put( "-6", "无效登录状态" );
			simplifiedMessages.put( "-7", "会话id超时无效" );
			simplifiedMessages.put( "-8", "重复登录被踢出" );
			simplifiedMessages.put( "-60", "交易服务器未连接" );
			simplifiedMessages.put( "-61", "交易服务器未连接" );
			simplifiedMessages.put( "-62", "打包错误" );
			simplifiedMessages.put( "-63", "发送数据错误" );
			simplifiedMessages.put( "-64", "等待应答超时" );
			simplifiedMessages.put( "-65", "指缓存中没有数据" );
			simplifiedMessages.put( "-66", "传递参数错误" );
			simplifiedMessages.put( "-67", "内存不足，申请空间失败" );
			simplifiedMessages.put( "-68", "创建trade id失败" );
			simplifiedMessages.put( "-69", "没交易会话" );
			simplifiedMessages.put( "-70", "没调用play" );
			simplifiedMessages.put( "-71", "未知错误" );
			simplifiedMessages.put( "-72", "用户名和会话id不匹配" );
			simplifiedMessages.put( "-101", "未知错误" );
			simplifiedMessages.put( "-102", "股票代码为空" );
			simplifiedMessages.put( "-103", "单数量不能为0" );
			simplifiedMessages.put( "-104", "获取报价失败" );
			simplifiedMessages.put( "-105", "订单价格不能为0" );
			simplifiedMessages.put( "-106", "交易密码错误" );
			simplifiedMessages.put( "-107", "资金不够" );
			simplifiedMessages.put( "-108", "持有股不够" );
			simplifiedMessages.put( "-109", "未找到订单" );
			simplifiedMessages.put( "-110", "单数量不合法" );
			simplifiedMessages.put( "-111", "未找到持有股票" );
			simplifiedMessages.put( "-112", "订单已完成" );
			simplifiedMessages.put( "-113", "订单被拒绝，已收市" );
			simplifiedMessages.put( "-114", "获取证券类型失败" );
			simplifiedMessages.put( "-115", "本账户不能进行此类证券类型的交易,请确认您当前的账户类型（股票账户/窝轮账户）" );
			simplifiedMessages.put( "-116", "下单失败" );
			simplifiedMessages.put( "-130", "订单ID不存在" );
			simplifiedMessages.put( "-131", "账户ID不存在" );
			simplifiedMessages.put( "-209", "修改密码信息错误" );
			simplifiedMessages.put( "-208", "下单信息错误" );
			simplifiedMessages.put( "-207", "后台服务器不可用" );
			simplifiedMessages.put( "-206", "未能支持的软件类型" );
			simplifiedMessages.put( "-205", "通讯协议版本不能匹配" );
			simplifiedMessages.put( "-204", "交易密码错误" );
			simplifiedMessages.put( "-203", "修改密码失败" );
			simplifiedMessages.put( "-202", "因为重复登录被踢出" );
			simplifiedMessages.put( "-201", "初始化错误" );
			simplifiedMessages.put("-32", "没有数据");
			simplifiedMessages.put("-8888", "开始时间必须小于结束时间");
			simplifiedMessages.put("-9999", "开市期间只允许查询一个月内数据");
		}
	}

	/** The text of the code (PAS client's name for getMessage). */
	public String lookup(String id) {
		// Returns null for ids absent from the current language's table, exactly as getMessage
		// does.
		return getMessage(id);
	}
}
