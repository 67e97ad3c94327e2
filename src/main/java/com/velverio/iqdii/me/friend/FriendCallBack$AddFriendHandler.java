package com.velverio.iqdii.me.friend;

import com.velverio.iqdii.datamanager.bean.ResAddFriend;
import com.velverio.iqdii.util.Msg;

public interface FriendCallBack$AddFriendHandler {
	/**
	 * position is the list row the result belongs to.
	 */
	public void handle(Msg<ResAddFriend> result,int position);
}
