/*
 * Response model that adds request language, type and code, a returned protocol, a text message,
 * an untyped child object and a remaining count to MainModel.
 */
package com.velverio.iqdii.market.teletext;

public class StockPrice extends MainModel {

	private static final long serialVersionUID = 1L;

	public int reqLan;
	/**
	 * 请求类型
	 */
	public int reqType;
	/**
	 * 请求代码
	 */
	public String reqCode;
	
	/**
	 *  返回protocal码
	 */
	public int resProtocal;
	
	/**
	 * 文字信息
	 */
	public String teletextMsg;

	/**
	 * 实体对象
	 */
	public Object child;
	/**
	 * 剩余条数
	 */
	public int blanceNum;

}
