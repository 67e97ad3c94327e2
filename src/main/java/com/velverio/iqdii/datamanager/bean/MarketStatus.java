package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 各市场交易状态(服务器 JSON 的 mkt_sta): a 沪深A股, b 沪深B股, c, e 港股, EQ, n 美股
 */
public class MarketStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	public String a;
	public String b;
	public String c;
	public String e;
	/**
	 * Upper-case EQ matches its JSON key; lowering its case would change the key read.
	 */
	public String EQ;
	public String n;

	public String getA() {
		return a;
	}

	public String getB() {
		return b;
	}

	public String getC() {
		return c;
	}

	public String getE() {
		return e;
	}

	public String getEQ() {
		return EQ;
	}

	public String getN() {
		return n;
	}
}
