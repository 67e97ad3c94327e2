package com.velverio.iqdii.market.teletext;

import java.io.Serializable;

/**
 * 一笔成交 (one trade tick).
 */
public class TradeChildren implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Packed as an int, so 93015 means 09:30:15 with the leading zero lost.
	 */
	public int time; // 时间 HHMMSS
	public int type; // 成交类型, a character code
	public float price; // 成交价
	public float share; // 成交量
	public float turnover; // 成交额
	public int direction; // 0 升, 1 跌, 2 其他
	public int brokerNo; // 经纪号
}
