/*
 * Mutable holder for one of four int codes; AddFriendActivity passes one instance to the search
 * and reads it back in refreshPage.
 */
package com.velverio.iqdii.me.friend;

public class ActionStatus {
	public static final int SUCCESS = 1;
	public static final int LOADING = 2;
	public static final int FAIL = 3;
	public static final int NORMAL = 4;

	private int status;

	/**
	 * Any int is accepted; only the four constants are handled by readers.
	 */
	public ActionStatus(int status) {
		this.status = status;
	}

	public int getStauts() {
		return this.status;
	}

	public void setStauts(int status) {
		this.status = status;
	}
}
