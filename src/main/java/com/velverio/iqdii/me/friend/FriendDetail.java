package com.velverio.iqdii.me.friend;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so it can travel in an Intent. friend, block_him and block_me are ints here, while
 * Friend.setFriend takes a String.
 */
public class FriendDetail implements Serializable{

	/**
	 * Change this only together with the field layout, or stored or passed instances will fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;
	private String unm;
	private String nnm;
	private int friend;
	private int block_him;
	private int block_me;
	private ArrayList<FriendDetail$JYQInfo> jyq;
	private FriendDetail$Profits30 profits30;
	private FriendDetail$SimulatePosition positions;
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUnm() {
		return unm;
	}
	public void setUnm(String unm) {
		this.unm = unm;
	}
	public String getNnm() {
		return nnm;
	}
	public void setNnm(String nnm) {
		this.nnm = nnm;
	}
	public int getFriend() {
		return friend;
	}
	public void setFriend(int friend) {
		this.friend = friend;
	}
	public int getBlock_him() {
		return block_him;
	}
	public void setBlock_him(int block_him) {
		this.block_him = block_him;
	}
	public int getBlock_me() {
		return block_me;
	}
	public void setBlock_me(int block_me) {
		this.block_me = block_me;
	}
	public ArrayList<FriendDetail$JYQInfo> getJyq() {
		return jyq;
	}
	public void setJyq(ArrayList<FriendDetail$JYQInfo> jyq) {
		this.jyq = jyq;
	}
	public FriendDetail$Profits30 getProfits30() {
		return profits30;
	}
	public void setProfits30(FriendDetail$Profits30 profits30) {
		this.profits30 = profits30;
	}
	public FriendDetail$SimulatePosition getPositions() {
		return positions;
	}
	public void setPositions(FriendDetail$SimulatePosition positions) {
		this.positions = positions;
	}
	
}
