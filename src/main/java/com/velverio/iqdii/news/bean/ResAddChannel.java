/*
 * Holds a list of UserChannel entries as a public field, also reachable through its getter and
 * setter.
 */
package com.velverio.iqdii.news.bean;

import com.velverio.iqdii.datamanager.bean.UserChannel;

import java.util.ArrayList;

public class ResAddChannel {
	public ArrayList<UserChannel> list;

	public ArrayList<UserChannel> getList() {
		return list;
	}

	public void setList(ArrayList<UserChannel> list) {
		this.list = list;
	}
}
