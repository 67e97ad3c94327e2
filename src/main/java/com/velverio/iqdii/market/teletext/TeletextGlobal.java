/*
 * Collects the protocol codes and the process-wide state for the teletext connection layer. The
 * final int codes name channels, language choices, and the message types for queries, responses
 * and pushes. The non-final static fields are plain shared variables with no locking: traffic
 * counters, login bytes, session id, login status, language, push mode, delay flags and the
 * ten-level flag. TeletextSocketConn reads and writes several of them.
 */
package com.velverio.iqdii.market.teletext;

public class TeletextGlobal {
	//市场类型
	public static final int ITEM_CHANNEL_SLIGHT_REPORT_SNAPSHOT = 1; //上一页市场简快报快照
	public static final int ITEM_CHANNEL_BROKERS_LIST = 2; //经纪名单
	public static final int ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10 = 8; //港股十档
	
	public static final int ENGLISH = 0;
	public static final int SIMPLE_CHINESE = 1;
	public static final int TRADITIONAL_CHINESE = 2;
	public static final int QUERY_ITEM_DATA = 10006; //查询证券快照
	public static final int TTFRAME_DATA_BID_ASK = 11009;
	public static final int TTFRAME_DATA_FLOAT = 11007;
	public static final int TTFRAME_DATA_LASTSNAPSHOT = 11011;
	public static final int TTFRAME_DATA_SHARE_TURNOVER = 11010;
	public static final int TTFRAME_DATA_BID_ASK_1 = 11012; // 买卖盘快照1
	public static final int TTFRAME_DATA_BID_ASK_5 = 11013; // 买卖盘快照5
	public static final int TTFRAME_DATA_TRADETICK = 11014; 
	public static final int TTFRAME_DATA_BID_ASK_1_EXT = 11021;// 扩展买卖盘快照1
	public static final int TTFRAME_DATA_BID_ASK_5_EXT = 11022;// 扩展买卖盘快照5
	public static final int TTFRAME_DATA_BID_ASK_5_EXT_L10 = 11041; //十档数据
	public static final int TTFRAME_DATA_TRADETICK_L10 = 11040;
	public static final int TTFRAME_DATA_INT = 11023;
	
	public static final int QUERY_BROKER_LIST = 15049;//经纪名单
	public static final int RESPONSE_BROKER_LIST = 15050;
	
	public static final int PUSH_RESPONSE_BROKER_LIST = 11018;//经纪名单
	public static final int QUERY_BROKER_NAMES = 15051;//经纪名单名称
	public static final int RESPONSE_BROKER_NAMES = 15052;//经纪名单名称
	
	/**
	 * 0x3aa0 is 15008 in decimal, matching the comment and sitting next to the 15007 stock price
	 * response.
	 */
	public static final int INDEX_PRICE_RES_PROTOCAL = 0x3aa0;//15008 指数
	
	public static final int STOCK_PRICE_RES_PROTOCAL = 15007;
	public static final int STOCK_PRICE_RES_PROTOCAL_L10 = 15064;
	
	public static final int TRADE_DETAIL_RES_PROTOCAL = 15011;
	
	public static final int TRADE_DETAIL_RES_PROTOCAL_L10 = 15070;
	
	public static boolean isDelayedService = false;
	
	public static int pushFlag = 1; //普通订阅模式：1    （自动推送模式=2,偷懒模式=3）
	
	public static int language = SIMPLE_CHINESE; //简体中文
	
	public static int usage = 0; //获取数据的渠道：0表示请求的是delay数据，1表示请求的是Real数据
	
	/**
	 * Updated by TeletextSocketConn. Send bytes are added only in sendAndReceive. Receive bytes
	 * are added in both read paths: receive() adds the payload size, while sendAndReceive adds the
	 * header value, which includes the 4 header bytes.
	 */
	public static long totalSendFlow = 0; //所有接口发送流量
	
	public static long totalReceiveFlow = 0; //所有接口接收流量
	
	/**
	 * Sent unchanged as the login request by TeletextSocketConn.openSocketAndRelogin after a
	 * reconnect.
	 */
	public static byte[] userLoginInfo = new byte[86];//用户登录信息
	
	/**
	 * -1 means not logged in. openSocketAndRelogin sets it to 0 after a reply whose error code is
	 * 0, and closeAll resets it to -1.
	 */
	public static int loginSucc = -1;
	
	/**
	 * Overwritten from the login reply, starting at offset 46, by openSocketAndRelogin on success.
	 */
	public static byte[] sessionId = new byte[33];
	
	/** 港股期货码*/
	public static final String[] HK_FUTURES_CODES = {"EHIFC", "EHMFC", "EHCFC", "EHEFC", "ECUFC"};
	
	public static boolean isTenPrice = true;//十档股价数据没有拿到时候过滤掉逐价数据  默认能查询十档
}
