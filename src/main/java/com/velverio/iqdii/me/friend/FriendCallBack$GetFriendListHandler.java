package com.velverio.iqdii.me.friend;

import com.velverio.iqdii.datamanager.bean.ResGetMyFriend;
import com.velverio.iqdii.util.Msg;

public interface FriendCallBack$GetFriendListHandler {
	/**
	 * Receives the friend list result; a result of 1 means success.
	 */
	public void handle(Msg<ResGetMyFriend> result);
}
