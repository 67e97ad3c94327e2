/*
 * Plain holder for a message type, a message number and a session string. The no-argument
 * constructor leaves all three null, and the three-argument one sets them in order without checks.
 */
package com.velverio.iqdii.socket.bean;

public class LoginSession {
	private String msg_type;
	private String msg_num;
	private String session;

	public LoginSession() {
		super();
	}

	public LoginSession(String msg_type, String msg_num, String session) {
		super();
		this.msg_type = msg_type;
		this.msg_num = msg_num;
		this.session = session;
	}

	public String getMsg_num() {
		return msg_num;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public String getSession() {
		return session;
	}

	public void setMsg_num(String msg_num) {
		this.msg_num = msg_num;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setSession(String session) {
		this.session = session;
	}
}
