package com.velverio.iqdii.market.teletext;

import java.io.Serializable;

/**
 * 基本股价数据的映射bean
 */
public class BasePriceModel implements Serializable{

	/**
	 * Plain data bean; every field is public and written directly by callers, with no checks on
	 * range or format.
	 */
	private static final long serialVersionUID = 1L;
	public String code;// 股票代码 由程序统一填入
	public String name;// 股票名称 由程序统一填入
	public float nominalPrice;// 当前价
	public float openPrice; // 开市价
	public float highPrice; // 最高价
	public float lowPrice; // 最低价
	public float prvClosePrice; // 昨收价
	public float liangBi;// 量比
	public float share; // 手比
	public float turnover;// 营业额
	public int date; // 日期,格式由程序决定,原则上为YYYYMMDD
	public int time; // 时间,格式由程序决定,原则上为HHMMSSMM
	/**
	 * Decimal places for prices of this stock, e.g. 3 means a price is shown as 12.345.
	 */
	public int accuracy; // 价格精度,如为3 ，表示精确到小数点后3位

}
