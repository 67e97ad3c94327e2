package com.velverio.iqdii.me.friend;

import com.velverio.iqdii.datamanager.bean.ResAcceptFriend;
import com.velverio.iqdii.util.Msg;

public interface FriendCallBack$AcceptFriendHandler {
	/**
	 * position is the list row the result belongs to.
	 */
	public void handle(Msg<ResAcceptFriend> result,int position);
}
