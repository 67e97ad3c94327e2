/*
 * Maps backend error codes, given as text such as "-22", to user-facing messages in simplified or
 * traditional Chinese. A single shared instance is created on the first getInstance call.
 * getMessage picks the script from AppSettings.brokerId and, on first use for that script, calls
 * loadMessages to fill the matching map. After that the map is only read, so later lookups are
 * plain HashMap gets.
 */
package com.fennoto.a.trade;

import com.fennoto.app.AppSettings;

import java.util.HashMap;
import java.util.Map;

final class ErrorMessages {
	// Singleton.
	private static ErrorMessages instance = null;
	
	// Messages.
	private Map<String, String> simplifiedMessages = null;
	/**
	 * Both maps stay null until loadMessages fills the one that the current broker ID selects.
	 * Each call fills only one of them, so the other may stay null for the life of the instance.
	 */
	private Map<String, String> traditionalMessages = null;
	
	private ErrorMessages() {
	}
	
	public static ErrorMessages getInstance() {
		if (instance == null) {
			instance = new ErrorMessages();
		}
		return instance;
	}
	
	/**
	 * 加载错误说明.
	 */
	private void loadMessages() {
		// Broker IDs 0 and 1 select simplified script and every other ID selects traditional.
		// These case labels must match getMessage's exactly, or getMessage would read a map this
		// method never filled.
		switch (AppSettings.brokerId) {
		case 0: case 1:
			// 简体中文.
			simplifiedMessages = new HashMap<String, String>();
			// Keys are the codes as strings, so a lookup must pass the same text: "-4" matches,
			// but "-04" or "-4 " does not. Both tables hold the same set of codes, and codes
			// outside it, such as "-42", are absent.
			simplifiedMessages.put("-4", "系统无法连接后台交易系统");
			simplifiedMessages.put("-6", "传入的参数错误");
			simplifiedMessages.put("-1", "系统暂时无法提供服务");
			simplifiedMessages.put("-3", "无法连接所有后台服务");
			simplifiedMessages.put("-2", "Session超时");
			simplifiedMessages.put("-5", "无法连接后台报价服务");
			simplifiedMessages.put("-7", "报价参数错误");
			simplifiedMessages.put("-8", "ES参数错误");
			simplifiedMessages.put("-9", "无法连接后台ES服务");
			simplifiedMessages.put("-10", "无效的请求数据包(包的长度错误)");
			simplifiedMessages.put("-11", "CoCreateInstance失败");
			simplifiedMessages.put("-12", "通讯故障");
			simplifiedMessages.put("-13", "客户不存在");
			simplifiedMessages.put("-14", "应答XML格式错误,无效的节点名称");
			simplifiedMessages.put("-15", "尚未收到互联网/IVR电话委托系统买卖密码确认通知");
			simplifiedMessages.put("-16", "B股股东代码数据错误");
			simplifiedMessages.put("-17", "应答XML格式错误,无效数据");
			simplifiedMessages.put("-18", "资金可用数不足");
			simplifiedMessages.put("-19", "股份可用数不足");
			simplifiedMessages.put("-20", "用户没有授权");
			// Reuses the text of -13; the table keeps both codes as separate keys.
			simplifiedMessages.put("-21", "客户不存在");
			simplifiedMessages.put("-22", "密码错误");
			simplifiedMessages.put("-23", "客户状态无效！请联络示例券商客户服务部－电话：(000) 00000000");
			simplifiedMessages.put("-24", "没有生成密码");
			simplifiedMessages.put("-25", "无效登录次数过多");
			simplifiedMessages.put("-26", "该账户已经处于登录状态,尚未注销");
			simplifiedMessages.put("-27", "口令无效");
			simplifiedMessages.put("-28", "密码过期");
			simplifiedMessages.put("-29", "未知错误");
			simplifiedMessages.put("-30", "周末时间系统不接受委托");
			simplifiedMessages.put("-31", "当前时间系统不接受委托");
			simplifiedMessages.put("-32", "没有数据");
			simplifiedMessages.put("-33", "没有历史委托数据");
			simplifiedMessages.put("-34", "没有当日成交数据");
			simplifiedMessages.put("-35", "没有股份数据");
			simplifiedMessages.put("-36", "没有历史成交数据");
			simplifiedMessages.put("-37", "没有股份变动数据");
			simplifiedMessages.put("-38", "没有历史资金变动数据");
			simplifiedMessages.put("-39", "没有月结数据");
			simplifiedMessages.put("-40", "行情库没有记录");
			simplifiedMessages.put("-41", "证券代码错误");

			simplifiedMessages.put("-51", "没有开通转账或者银行账号不存在");
			simplifiedMessages.put("-52", "没有开通转账银行");
			simplifiedMessages.put("-53", "原密码错误");
			simplifiedMessages.put("-54", "新密码位数过多");
			simplifiedMessages.put("-55", "密码非法");
			simplifiedMessages.put("-56", "股数非法");
			simplifiedMessages.put("-57", "价格非法");
			
			simplifiedMessages.put("-60", "没有开通该市场网上交易服务");

			// -70 and -71 carry the same text as -32.
			simplifiedMessages.put("-70", "没有数据");
			simplifiedMessages.put("-71", "没有数据");
			simplifiedMessages.put("-72", "加载xml失败");
			simplifiedMessages.put("-73", "港股委托价格不能少于0.01元");
			simplifiedMessages.put("-74", "委托股数必须为整数");
			
			simplifiedMessages.put("-100", "转账金额小于输入金额");
			simplifiedMessages.put("-101", "转账金额大于输入金额");
			
			simplifiedMessages.put("-64", "请求响应超时");
			simplifiedMessages.put("-888", "当前网络连接不畅，请重新请求");
			simplifiedMessages.put("-999", "连接服务器错误");
			break;
		// Any broker ID other than 0 or 1, including a negative one, lands here.
		default:
			// 繁体中文.
			traditionalMessages = new HashMap<String, String>();
			// Mirrors the simplified table key for key, so a code added to one table must be added
			// to the other, or that broker group gets null for it.
			traditionalMessages.put("-4", "系統無法連接後臺交易系統");
			traditionalMessages.put("-6", "傳入的參數錯誤");
			traditionalMessages.put("-1", "系統暫時無法提供服務");
			traditionalMessages.put("-3", "無法連接所有後臺服務");
			traditionalMessages.put("-2", "Session超時");
			traditionalMessages.put("-5", "無法連接後臺報價服務");
			traditionalMessages.put("-7", "報價參數錯誤");
			traditionalMessages.put("-8", "ES參數錯誤");
			traditionalMessages.put("-9", "無法連接後臺ES服務");
			traditionalMessages.put("-10", "無效的請求數據包(包的長度錯誤)");
			traditionalMessages.put("-11", "CoCreateInstance失敗");
			traditionalMessages.put("-12", "通訊故障");
			traditionalMessages.put("-13", "客戶不存在");
			traditionalMessages.put("-14", "應答XML格式錯誤,無效的節點名稱");
			traditionalMessages.put("-15", "尚未收到互聯網/IVR電話委託系統買賣密碼確認通知");
			traditionalMessages.put("-16", "B股股東代碼數據錯誤");
			traditionalMessages.put("-17", "應答XML格式錯誤,無效數據");
			traditionalMessages.put("-18", "資金可用數不足");
			traditionalMessages.put("-19", "股份可用數不足");
			traditionalMessages.put("-20", "用戶沒有授權");
			traditionalMessages.put("-21", "客戶不存在");
			traditionalMessages.put("-22", "密碼錯誤");
			traditionalMessages.put("-23", "客戶狀態無效！請聯絡示例券商客戶服務部－電話：(000) 00000000");
			traditionalMessages.put("-24", "沒有生成密碼");
			traditionalMessages.put("-25", "無效登錄次數過多");
			traditionalMessages.put("-26", "該帳戶已經處於登錄狀態，尚未註銷");
			traditionalMessages.put("-27", "口令無效");
			traditionalMessages.put("-28", "密碼過期");
			traditionalMessages.put("-29", "未知錯誤");
			traditionalMessages.put("-30", "週末時間系統不接受委託");
			traditionalMessages.put("-31", "當前時間系統不接受委託");
			traditionalMessages.put("-32", "沒有數據");
			traditionalMessages.put("-33", "沒有歷史委託數據");
			traditionalMessages.put("-34", "沒有當日成交數據");
			traditionalMessages.put("-35", "沒有股份數據");
			traditionalMessages.put("-36", "沒有歷史成交數據");
			traditionalMessages.put("-37", "沒有股份變動數據");
			traditionalMessages.put("-38", "沒有歷史資金變動數據");
			traditionalMessages.put("-39", "沒有月結數據");
			traditionalMessages.put("-40", "行情庫沒有記錄");
			traditionalMessages.put("-41", "證券代碼錯誤");

			traditionalMessages.put("-51", "沒有開通轉賬或者銀行帳號不存在");
			traditionalMessages.put("-52", "沒有開通轉賬銀行");
			traditionalMessages.put("-53", "原密碼錯誤");
			traditionalMessages.put("-54", "新密碼位數過多");
			traditionalMessages.put("-55", "密碼非法");
			traditionalMessages.put("-56", "股數非法");
			traditionalMessages.put("-57", "價格非法");
			
			traditionalMessages.put("-60", "沒有開通該市場網上交易服務");

			traditionalMessages.put("-70", "沒有數據");
			traditionalMessages.put("-71", "沒有數據");
			traditionalMessages.put("-72", "加載xml失敗");
			traditionalMessages.put("-73", "港股委託價格不能少於0.01元");
			traditionalMessages.put("-74", "委託股數必須為整數");
			
			traditionalMessages.put("-100", "轉賬金額小於輸入金額");
			traditionalMessages.put("-101", "轉賬金額大於輸入金額");
			
			traditionalMessages.put("-64", "請求響應超時");
			traditionalMessages.put("-888", "當前網絡連接不暢，請重新請求");
			traditionalMessages.put("-999", "連接服務器錯誤");
			break;
		}
	}

	/**
	 * 返回错误信息.
	 * @param errorCode 错误码.
	 * @return 错误信息.
	 */
	public final String getMessage(String errorCode) {
		// Reads AppSettings.brokerId afresh on every call, so the script follows the setting at
		// call time. For example, brokerId 1 with "-22" loads the simplified table once and
		// returns its wrong-password text, while brokerId 2 loads the traditional table instead.
		switch (AppSettings.brokerId) {
		case 0: case 1:
			if (simplifiedMessages == null) {
				loadMessages();
			}
			// HashMap.get returns null for an unknown code, so callers must handle a null message.
			return simplifiedMessages.get(errorCode);			
		default:
			if (traditionalMessages == null) {
				loadMessages();
			}
			// An unknown code gives the same null result here; a null errorCode also yields null,
			// since HashMap allows a null key.
			return traditionalMessages.get(errorCode);
		}
	}
}
