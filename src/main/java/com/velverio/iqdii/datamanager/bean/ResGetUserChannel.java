/*
 * Pairs a user id with that user's UserChannel list; getList and getGetchns return the same field,
 * so a change made through either is seen by both.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResGetUserChannel implements Serializable {
	public String uid;
	public ArrayList<UserChannel> list;

	/**
	 * Stores both references directly; a null list stays null.
	 */
	public ResGetUserChannel(ArrayList<UserChannel> list,String uid){
		this.list = list;
		this.uid = uid;
	}

	public ResGetUserChannel() {
	}

	public ArrayList<UserChannel> getList() {
		return list;
	}
	/** The same list, by the name the news tab reads it. */
	public ArrayList<UserChannel> getGetchns() {
		return list;
	}

	public String getUid() {
		return uid;
	}

	public void setList(ArrayList<UserChannel> list) {
		this.list = list;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
