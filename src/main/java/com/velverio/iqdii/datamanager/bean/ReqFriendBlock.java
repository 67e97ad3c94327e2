/*
 * Holds uid, touid and two further strings, block_him and block_me, all private and reached only
 * through the constructor or accessors.
 */
package com.velverio.iqdii.datamanager.bean;

public class ReqFriendBlock {

	private String uid;  
	private String touid;
	private String block_him;
	private String block_me;
	
	
	public ReqFriendBlock() {
		super();
	}
	/**
	 * Arguments go uid, touid, block_him, block_me; the two block values are Strings with no
	 * check, so whatever text is passed is stored as is.
	 */
	public ReqFriendBlock(String uid, String touid, String block_him, String block_me) {
		super();
		this.uid = uid;
		this.touid = touid;
		this.block_him = block_him;
		this.block_me = block_me;
	}
	
	public String getBlock_him() {
		return block_him;
	}
	public String getBlock_me() {
		return block_me;
	}
	public String getTouid() {
		return touid;
	}
	public String getUid() {
		return uid;
	}
	public void setBlock_him(String block_him) {
		this.block_him = block_him;
	}
	public void setBlock_me(String block_me) {
		this.block_me = block_me;
	}
	public void setTouid(String touid) {
		this.touid = touid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	

	
}
