package com.velverio.iqdii.news.bean;

/**
 * Body of news/user/rmv_subscription sent by ChannelManager.cancelChannel: the user and the channel to drop.
 */
public class ReqCancelChannel {
	public String uid;
	public String cid;

	/**
	 * Both ids are stored as given, with no null or empty check.
	 */
	public ReqCancelChannel(String uid, String cid) {
		this.uid = uid;
		this.cid = cid;
	}
}
