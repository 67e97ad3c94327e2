/*
 * Wraps one package-private list of FriendNews, which stays null until setList is called.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.me.friend.FriendNews;

import java.util.ArrayList;

public class ResGetFriendNewsList {
	ArrayList<FriendNews> list;

	public ArrayList<FriendNews> getList() {
		return list;
	}

	public void setList(ArrayList<FriendNews> list) {
		this.list = list;
	}
}
