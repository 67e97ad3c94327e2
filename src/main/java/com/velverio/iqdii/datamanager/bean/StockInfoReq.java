/*
 * Builds the XML request that asks for a stock's quote by market and item code, holding both codes
 * and serialising them in toString.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 
* @ClassName: StockInfoReq 
* @Description: 根据市场和item_code 查询股务一览
*
 */
public class StockInfoReq extends BaseReqBean{

	public String market_code; // 市场代码：HK_SI/SH_A/SZ_A/HK_FU
	public String item_code; // 股票代码
	
	public String getItem_code() {
		return item_code;
	}
	public String getMarket_code() {
		return market_code;
	}
	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}
	public void setMarket_code(String market_code) {
		this.market_code = market_code;
	}
	
	/**
	 * This is the only constructor, so every instance is created with both codes, either of which
	 * may be null.
	 */
	public StockInfoReq(String market_code,String item_code){
		this.market_code =market_code;
		this.item_code = item_code;
	}
	
	// request.toString函数，返回封装的请求报文，规范请求报文封装
	@Override
	public String toString(){
		// The output is the XML prolog followed by CRLF, then item_code before market_code. For
		// market HK_SI and item 123 it yields
		// <query_stockquote><item_code>123</item_code><market_code>HK_SI</market_code></query_stockquote>,
		// and a null code is written as the text null.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<query_stockquote>");
		sb.append("<item_code>"+item_code+"</item_code>");
		sb.append("<market_code>"+market_code+"</market_code>");
		sb.append("</query_stockquote>");
		return sb.toString();
	}
}
