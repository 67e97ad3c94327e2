/*
 * Holds the user's watchlist groups: each MyStockInfor pairs an Info with its list of StockDetail
 * entries, and chk_code comes back beside the groups.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的自选股分组(服务器 JSON: groups[{info{id,name}, list[{code,note}]}], chk_code)
 */
public class ResGetMyStock implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so reading groups on a new instance gives zero groups rather than
	 * null; setGroups swaps in a whole new list.
	 */
	public ArrayList<MyStockInfor> groups = new ArrayList<MyStockInfor>();
	public String chk_code;

	public ArrayList<MyStockInfor> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<MyStockInfor> groups) {
		this.groups = groups;
	}

	public String getChk_code() {
		return chk_code;
	}

	public void setChk_code(String chk_code) {
		this.chk_code = chk_code;
	}

	/**
	 * 一个分组: 分组信息和其中的股票
	 */
	public class MyStockInfor implements Serializable {

		private static final long serialVersionUID = 1L;

		public Info info;
		/**
		 * Unlike groups, this list has no initializer and stays null until setList or a direct
		 * assignment fills it.
		 */
		public ArrayList<StockDetail> list;

		public Info getInfo() {
			return info;
		}

		public void setInfo(Info info) {
			this.info = info;
		}

		public ArrayList<StockDetail> getList() {
			return list;
		}

		public void setList(ArrayList<StockDetail> list) {
			this.list = list;
		}
	}

	/**
	 * 分组信息
	 */
	public class Info implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;
		public String name;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
