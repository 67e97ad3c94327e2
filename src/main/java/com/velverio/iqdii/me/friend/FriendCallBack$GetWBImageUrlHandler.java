package com.velverio.iqdii.me.friend;

public interface FriendCallBack$GetWBImageUrlHandler {
	/**
	 * position is the row whose image URL was requested.
	 */
	public void handle(String result, int position);
}
