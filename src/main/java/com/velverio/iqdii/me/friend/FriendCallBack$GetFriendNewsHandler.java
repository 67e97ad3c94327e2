package com.velverio.iqdii.me.friend;

import com.velverio.iqdii.datamanager.bean.ResGetFriendNewsList;
import com.velverio.iqdii.util.Msg;

public interface FriendCallBack$GetFriendNewsHandler {
	/**
	 * Receives the friend news list result.
	 */
	public void handle(Msg<ResGetFriendNewsList> result);
}
