/*
 * Keys for Trader.create; Trader_Unknown, Trader_GDS, Trader_ECG and Trader_CIS make it return
 * null.
 */
package com.fennoto.core;

public enum TraderType {
	Trader_Unknown,
	Trader_GTJ,
	Trader_TSCI,
	Trader_PAS,
	Trader_GDS,
	Trader_IND,
	Trader_GFS,
	Trader_ECG,
	Trader_QLI,
	Trader_PRU,
	Trader_CJS,
	Trader_CSC,
	Trader_CTS,
	Trader_CSS,
	Trader_HBF,
	Trader_TFS,
	Trader_CIS,
	Trader_YXS,
	Trader_GKS,
}
