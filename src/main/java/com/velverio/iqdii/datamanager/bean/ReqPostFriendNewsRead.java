/*
 * Request body that marks friend messages read for one user; the empty constructor leaves uid and
 * mids null.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 好友消息设为已读请求体(mids: 消息 id)
 */
public class ReqPostFriendNewsRead implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid;
	public String mids;

	public ReqPostFriendNewsRead() {
	}

	public ReqPostFriendNewsRead(String uid, String mids) {
		this.uid = uid;
		this.mids = mids;
	}
}
