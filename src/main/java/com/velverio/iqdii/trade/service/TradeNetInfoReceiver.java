package com.velverio.iqdii.trade.service;

/**
 * 交易接口需要接收网络状态广播的Activity应实现接口
 */
public interface TradeNetInfoReceiver {
	
	/**
	 * @param msg 网络连接状态的标识
	 */
	public abstract void receiveTradeNetMessage(int msg);
}
