package com.velverio.iqdii.trade.service;

/**
 * 交易类接口服务网络状态
 */
public interface TradeNetInfoListener {
	/**
	 * 交易服务正在断开连接
	 */
	public abstract void onTradeDisconnecting();

	/**
	 * 交易服务已断开连接
	 */
	public abstract void onTradeDisconnected();

	/**
	 * 交易服务正在连接
	 */
	public abstract void onTradeConnecting();

	/**
	 * 交易服务连接成功
	 */
	public abstract void onTradeConnected();

	/**
	 * 交易服务连接失败
	 */
	public abstract void onTradeConnectFailed();

	/**
	 * 交易服务连接超时
	 */
	public abstract void onTradeConnectTimeout();

	/**
	 * 网络中断
	 */
	public abstract void onTradeInterrupted();

	/**
	 * 无网络可用
	 */
	public abstract void onNetworkDisabled();

	/**
	 * 网络恢复
	 */
	public abstract void onNetworkResumed();
}
