/*
 * Friend search response whose list field has no initializer, so it is null on a freshly built
 * instance.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.me.friend.Friend;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索好友结果(服务器 JSON: list)
 */
public class ResSearchFriend implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<Friend> list;

	public ArrayList<Friend> getList() {
		return list;
	}
}
