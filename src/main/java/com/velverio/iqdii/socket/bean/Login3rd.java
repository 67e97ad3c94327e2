/*
 * Holds the six string fields of a third-party login message, from message type and number to the
 * third-party type, uid and token and a session string, with a getter and setter for each and no
 * other logic. The empty constructor leaves every field null, and the full one sets them in
 * parameter order.
 */
package com.velverio.iqdii.socket.bean;

public class Login3rd {
	private String msg_type;
	private String msg_num;
	private String _3rd_type;
	private String _3rd_uid;
	private String _3rd_token;
	private String vs_session;

	public Login3rd() {
		super();
	}

	public Login3rd(String msg_type, String msg_num, String _3rd_type, String _3rd_uid, String _3rd_token, String vs_session) {
		super();
		this.msg_type = msg_type;
		this.msg_num = msg_num;
		this._3rd_type = _3rd_type;
		this._3rd_uid = _3rd_uid;
		this._3rd_token = _3rd_token;
		this.vs_session = vs_session;
	}

	public String getMsg_num() {
		return msg_num;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public String getVs_session() {
		return vs_session;
	}

	public String get_3rd_token() {
		return _3rd_token;
	}

	public String get_3rd_type() {
		return _3rd_type;
	}

	public String get_3rd_uid() {
		return _3rd_uid;
	}

	public void setMsg_num(String msg_num) {
		this.msg_num = msg_num;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setVs_session(String vs_session) {
		this.vs_session = vs_session;
	}

	public void set_3rd_token(String _3rd_token) {
		this._3rd_token = _3rd_token;
	}

	public void set_3rd_type(String _3rd_type) {
		this._3rd_type = _3rd_type;
	}

	public void set_3rd_uid(String _3rd_uid) {
		this._3rd_uid = _3rd_uid;
	}
}
