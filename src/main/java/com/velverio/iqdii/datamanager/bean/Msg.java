package com.velverio.iqdii.datamanager.bean;

/**
 * 按 id 取得的一条推送消息（ResGetMessageById 的 msg），字段同 StockMessage
 */
public class Msg extends StockMessage {

	/**
	 * Declared here as well, since Msg is serializable through StockMessage.
	 */
	private static final long serialVersionUID = 1L;
}
