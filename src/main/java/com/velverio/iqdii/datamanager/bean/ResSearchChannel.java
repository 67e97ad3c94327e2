/*
 * Wraps a NewsChannel list from a channel search; the list stays null until setList is called.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResSearchChannel {

	public ArrayList<NewsChannel> list;

	public ArrayList<NewsChannel> getList() {
		return list;
	}

	public void setList(ArrayList<NewsChannel> list) {
		this.list = list;
	}
	
}
