package com.velverio.iqdii.me.friend;

import com.velverio.iqdii.datamanager.bean.ResSearchThridFriend;
import com.velverio.iqdii.util.Msg;

public interface FriendCallBack$GetThridFriendHandler {
	/**
	 * Receives the third-party friend search result.
	 */
	public void handle(Msg<ResSearchThridFriend> result);
}
