package com.velverio.iqdii.market.teletext;

import java.util.Vector;

/**
 * 成交记录: the request (reqKey, reqMax, reqLan) for searchTrade and the ticks it returns in
 * subList, newest last, with the previous close used to colour them.
 */
public class Trade extends MainModel {

	private static final long serialVersionUID = 1L;

	public String reqKey; // 请求代码
	public int reqMax; // 请求条数
	public int reqLan; // 语言

	/**
	 * Ticks are coloured against this close.
	 */
	public float prvClosePrice; // 昨收价

	public Vector<TradeChildren> subList = new Vector<TradeChildren>(); // 成交明细
}
