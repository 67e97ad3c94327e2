/*
 * Watchlist quote response wrapping one list of MyStock entries, null until set, with a plain
 * getter and setter.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自选股行情(服务器 JSON: list)
 */
public class ResGetMyStockMarket implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<MyStock> list;

	public ArrayList<MyStock> getList() {
		return list;
	}

	public void setList(ArrayList<MyStock> list) {
		this.list = list;
	}
}
