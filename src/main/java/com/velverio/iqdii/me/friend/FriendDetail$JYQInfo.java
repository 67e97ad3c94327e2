package com.velverio.iqdii.me.friend;

import java.io.Serializable;

/**
 * A post and its time, both kept as strings.
 */
class FriendDetail$JYQInfo implements Serializable {
	private static final long serialVersionUID = 1L;
String post;
String time;

public String getPost() {
	return post;
}

public void setPost(String post) {
	this.post = post;
}

public String getTime() {
	return time;
}

public void setTime(String time) {
	this.time = time;
}
}
