package com.velverio.iqdii.me.friend;

import java.io.Serializable;

/**
 * Three int counts named cn, us and hk.
 */
class FriendDetail$SimulatePosition implements Serializable {
	private static final long serialVersionUID = 1L;
int cn;
int us;
int hk;

public int getCn() {
	return cn;
}
public void setCn(int cn) {
	this.cn = cn;
}
public int getUs() {
	return us;
}
public void setUs(int us) {
	this.us = us;
}
public int getHk() {
	return hk;
}
public void setHk(int hk) {
	this.hk = hk;
}
}
