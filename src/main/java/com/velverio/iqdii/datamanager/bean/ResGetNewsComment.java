/*
 * Holds a page of ResNewsComment entries with nid, title, total_num and page strings, filled empty
 * or by the five-argument constructor.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetNewsComment {
	
	public String nid;
	public String title;
	public String total_num;
	public String page;
	public ArrayList<ResNewsComment> list;

	public ResGetNewsComment() {

	}

	/**
	 * Arguments are stored in the order nid, title, total_num, page, list; the four leading
	 * Strings can be swapped without a compile error, and the list is kept by reference, not
	 * copied.
	 */
	public ResGetNewsComment(String nid, String title, String total_num,
			String page, ArrayList<ResNewsComment> list) {
		this.nid = nid;
		this.title = title;
		this.total_num = total_num;
		this.page = page;
		this.list = list;
	}

	public ArrayList<ResNewsComment> getList() {
		return list;
	}

	public String getNid() {
		return nid;
	}

	public String getPage() {
		return page;
	}

	public String getTitle() {
		return title;
	}

	public String getTotal_num() {
		return total_num;
	}

	public void setList(ArrayList<ResNewsComment> list) {
		this.list = list;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

}
