/*
 * Same shape as ResSearchPhoneFriend, but the list holds FriendThrid entries; it stays null until
 * setList is called.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.me.friend.FriendThrid;

import java.util.ArrayList;

public class ResSearchThridFriend {
	public ArrayList<FriendThrid> list;

	public ArrayList<FriendThrid> getList() {
		return list;
	}

	public void setList(ArrayList<FriendThrid> list) {
		this.list = list;
	}
	
}
