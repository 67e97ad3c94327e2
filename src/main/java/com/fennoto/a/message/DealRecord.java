/*
 * One deal row with every value, quantity and turnover included, kept as a string, plus a labelled
 * one-line text form.
 */
package com.fennoto.a.message;

import com.fennoto.core.ApiResult;

final class DealRecord extends ApiResult {
	private static final long serialVersionUID = 1L;
	public String seq;
	public String orderId;
	public String date;
	public String time;
	public String stockCode;
	public String orderStatus;
	public String type;
	public String filledQuantity;
	public String turnover;
	@Override
	public final String toString() {
		return "OID:"+orderId +", DT:"+date+ ", TM:" + time+", SC:" + stockCode+ ", OS:" + orderStatus
				+ ", TP:"+type+ ", FQ:" + filledQuantity+ ", TO:" + turnover ;
				
	}
	
}
