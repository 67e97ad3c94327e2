/*
 * Tracks whether each of three server types is connected, holding ON_LINE or OFF_LINE in mutable
 * static fields that start OFF_LINE. init resets all three fields to OFF_LINE.
 */
package com.velverio.iqdii.socket;

/**
 * <P> 校验,信息,行情三个服务器连接状态
* @ClassName: NotifyAppStatus
*/  
public class NotifyAppStatus {
	public static final int ON_LINE=1;
	public static final int OFF_LINE=0;
	/**
	 * These node-type numbers are identifiers only; none of the shown code reads them.
	 */
	public static final int _ROUTE_NODETYPE_AS_VERIFY_SVR = 3;		 //  校验服
	public static final int _ROUTE_NODETYPE_AS_MSG_SVR    = 4;       //  信息服
	public static final int _ROUTE_NODETYPE_AS_ML_SVR     = 6;       //  行情服
	
	public static int VERIFY_SVR_ONLINE = OFF_LINE;          //初始状态为断线
	public static int MSG_SVR_ONLINE = OFF_LINE;
	public static int ML_SVR_ONLINE = OFF_LINE;
	
	
	public static void  init(){
		 VERIFY_SVR_ONLINE = OFF_LINE;          //初始状态为断线
		 MSG_SVR_ONLINE = OFF_LINE;
		 ML_SVR_ONLINE = OFF_LINE;
	}

}
