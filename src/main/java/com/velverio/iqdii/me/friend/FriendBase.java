/*
 * Serializable wrapper; getList returns the same list object, null if none was set.
 */
package com.velverio.iqdii.me.friend;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 好友基本信息(服务器 JSON: list)
 */
public class FriendBase implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<Friend> list;

	public ArrayList<Friend> getList() {
		return list;
	}
}
