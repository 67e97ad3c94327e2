/*
 * One order row with every value, prices and quantities included, kept as a string, plus a
 * labelled one-line text form.
 */
package com.fennoto.a.message;

import com.fennoto.core.ApiResult;

final class OrderRecord extends ApiResult {
	private static final long serialVersionUID = 1L;
	public String seq;
	public String orderId;
	public String orderType;
	public String dealType;
	public String time;
	public String stockCode;
	public String orderStatus;
	public String orderPrice;
	public String highPrice;
	public String lowPrice;
	public String orderQuantity; // 委托股数
	public String filledQuantity;// 成交股数
	public String orderSubStatus; 
	public String goodTillDate;
	public String executedPrice;
	@Override
	public final String toString() {
		return		"OID:"+orderId +
				", OT:"+orderType +
				", DT:"+dealType +
				", TM:"+time + 
				", SC:"+stockCode+
				", OS:"+orderStatus+ 
				", OP:"+orderPrice+ 
				", HP:"+highPrice+ 
				", LP:"+lowPrice+ 
				", OQ:"+orderQuantity +
				", FQ:"+filledQuantity+
				", OSS:"+orderSubStatus+ 
				", GTD:"+goodTillDate+
				", EP:" + executedPrice;
	}
}
