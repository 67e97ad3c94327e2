/*
 * Wraps a list of FriendPhone entries from the me.friend package; the list is null until setList
 * stores one.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.me.friend.FriendPhone;

import java.util.ArrayList;

public class ResSearchPhoneFriend {
	public ArrayList<FriendPhone> list;

	public ArrayList<FriendPhone> getList() {
		return list;
	}

	public void setList(ArrayList<FriendPhone> list) {
		this.list = list;
	}
	
}
