/*
 * Match list response: a result string plus a Data wrapper holding the TradeMatch list.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.trade.fzjk.TradeMatch;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 模拟比赛列表(服务器 JSON: result, data{list})
 */
public class ResTradeMatch implements Serializable {

	private static final long serialVersionUID = 1L;

	public String result;
	public Data data;

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Static nested, so a Data instance needs no enclosing ResTradeMatch.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		public ArrayList<TradeMatch> list;
	}
}
