package com.velverio.iqdii.me.friend;

import com.velverio.iqdii.datamanager.bean.ResSearchPhoneFriend;
import com.velverio.iqdii.util.Msg;

public interface FriendCallBack$GetPhoneFriendHandler {
	/**
	 * Receives the phone friend search result.
	 */
	public void handle(Msg<ResSearchPhoneFriend> result);
}
