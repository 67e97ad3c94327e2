/*
 * Serializable response type for accepting a friend, declaring no fields.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 接受好友请求的返回数据(未读取)
 */
public class ResAcceptFriend implements Serializable {

	private static final long serialVersionUID = 1L;
}
