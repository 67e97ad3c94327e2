package com.velverio.iqdii.me.friend;

import com.velverio.iqdii.util.Msg;

public interface FriendCallBack$GetFriendBaseHandler {
	/**
	 * position is the list row the result belongs to.
	 */
	public void handle(Msg<FriendBase> result, int position);
}
