/*
 * Serializable record that holds every market and trade value as a string and extends BaseRecord.
 */
package com.fennoto.model;

import java.io.Serializable;

final class TradeRecord2 extends BaseRecord implements Serializable {
	private static final long serialVersionUID = 1;

	/**
	 * The fields from rate through profit, code2 excepted, start as "0", while code2 and every
	 * field from date onward start null, so an unfilled record reads zero for the first group and
	 * null for the rest.
	 */
	String rate        = "0";
	String code2;
	String high        = "0";
	String low         = "0";
	String open        = "0";
	String close       = "0";
	String volume      = "0";
	String turnover    = "0";
	String bidPrice    = "0";
	String askPrice    = "0";
	String bidVolume   = "0";
	String askVolume   = "0";
	String lastPrice   = "0";
	String change      = "0";
	String changePct   = "0";
	String prevClose   = "0";
	String dayHigh     = "0";
	String dayLow      = "0";
	String marketValue = "0";
	String costValue   = "0";
	String profit      = "0";
	String date;
	String time;
	String symbol;
	String name;
	String price;
	String quantity;
	String amount;
	String type;	
	String status;
	String market;
	String channel;
	String reference;
	String remark;
	String note;
	String total;
	String fee;
	String tax;
	String unit;
	String value;
}
