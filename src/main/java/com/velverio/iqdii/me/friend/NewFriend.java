/*
 * Pairs a Friend with an int state from the TYPE_ constants as a plain holder; the no-argument
 * constructor leaves friend null and type 0, which equals TYPE_ACCEPT.
 */
package com.velverio.iqdii.me.friend;

/** 
 * 描述 : 好友管理-新好友
 */

public class NewFriend {
	
	
	/**
	 * 点击添加好友
	 * */
	public final static int TYPE_ACCEPT=0;
	
	/**
	 * 等待验证
	 * */
	public final static int TYPE_ADD=1;
	
	/**
	 * 直接请求
	 * */
	public final static int TYPE_DONE=2;
	private Friend friend;
	private int type;
	
	public NewFriend() {
		super();
	}
	
	public NewFriend(Friend friend,int type) {
		super();
		this.friend = friend;
		this.type = type;
	}

	public Friend getFriend() {
		return friend;
	}

	public int getType() {
		return type;
	}

	public void setFriend(Friend friend) {
		this.friend = friend;
	}

	public void setType(int type) {
		this.type = type;
	}

}
