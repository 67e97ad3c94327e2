package com.velverio.iqdii.me.friend;

import com.velverio.iqdii.util.Msg;

public interface FriendCallBack$GetFriendDetailHandler {
	/**
	 * Receives the friend detail result.
	 */
	public void handle(Msg<FriendDetail> result);
}
