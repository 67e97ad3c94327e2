/*
 * Holds two private strings, read and written only through their getter and setter pairs; nothing
 * validates or converts them.
 */
package com.velverio.iqdii.datamanager.bean;

public class ResFriendBlock {
	private String block_him;
	private String block_me;
	
	public String getBlock_him() {
		return block_him;
	}
	
	public String getBlock_me() {
		return block_me;
	}
	
	public void setBlock_him(String block_him) {
		this.block_him = block_him;
	}
	
	public void setBlock_me(String block_me) {
		this.block_me = block_me;
	}

}
