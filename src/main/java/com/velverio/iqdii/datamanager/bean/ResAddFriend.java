/*
 * Wraps one list of FriendNews; the field is package-private, so code outside the package reaches
 * it only through getList and setList.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.me.friend.FriendNews;

import java.util.ArrayList;

public class ResAddFriend {

	ArrayList<FriendNews> list;

	public ArrayList<FriendNews> getList() {
		return list;
	}

	public void setList(ArrayList<FriendNews> list) {
		this.list = list;
	}

	
}
