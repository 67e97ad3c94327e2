/*
 * Holds one page of discussion messages for a code: page number, total count, a more value and the
 * list of StockDiscussMessage entries, filled through the full constructor or the setters.
 */
package com.velverio.iqdii.socket.bean;

import java.util.ArrayList;

public class ResDiscussMsg {

	private String code;  // 股票代码
	private int page;	// 第几页
	private int total_num;  // 总数
	private int more;
	private ArrayList<StockDiscussMessage> list; // 股吧消息体列表
	
	public ResDiscussMsg() {
	}

	public ResDiscussMsg(String code, int page, int total_num, int more, ArrayList<StockDiscussMessage> list) {
		this.code = code;
		this.page = page;
		this.total_num = total_num;
		this.more = more;
		this.list = list;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Returns the stored list itself, so changes made by callers show up here; it is null until
	 * the full constructor or setList supplies one.
	 */
	public ArrayList<StockDiscussMessage> getList() {
		return list;
	}

	public int getMore() {
		return more;
	}

	public int getPage() {
		return page;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setList(ArrayList<StockDiscussMessage> list) {
		this.list = list;
	}

	public void setMore(int more) {
		this.more = more;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

}
