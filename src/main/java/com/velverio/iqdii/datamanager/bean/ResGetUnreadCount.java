/*
 * The count is a boxed Integer, so it stays null when never assigned.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 好友消息未读数(服务器 JSON: count)
 */
public class ResGetUnreadCount implements Serializable {

	private static final long serialVersionUID = 1L;

	public Integer count;

	public Integer getCount() {
		return count;
	}
}
