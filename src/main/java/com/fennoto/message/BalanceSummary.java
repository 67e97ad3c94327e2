package com.fennoto.message;

import com.fennoto.core.ApiResult;

/** 资金查询结果 (AcSummary.do): the reply's fields, the first CASU-L entry's among them. */
public final class BalanceSummary extends ApiResult {
	private static final long serialVersionUID = 1L;

	public String bocl;
	public String topp;
	public String lgbl;
	/**
	 * Every amount is kept as text, null until set, so readers must parse it.
	 */
	public String availableBalance;
	public String frozenCash;
	public String diva;
	public String marketValue;
	public String cashBalance;
	public String psd1;
	public String psd2;
	public String clc1;
	public String clc2;
	public String cashTotal;
}
