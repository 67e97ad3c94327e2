/*
 * Carries the message type, uid, code and sub type that Gson writes as JSON for a discussion
 * request. The owning request is kept only as a transient back-reference, which Gson leaves out,
 * so serialising this object does not recurse into the request.
 */
package com.velverio.iqdii.socket.bean;

class DiscussQuit {

	// 不参与 JSON 序列化
	final transient ReqDiscussQuit ReqDiscussQuit;
	private String msg_type;
	private String uid;
	private String code;
	private String sub_type;

	public DiscussQuit(ReqDiscussQuit ReqDiscussQuit) {
		this.ReqDiscussQuit = ReqDiscussQuit;
	}
	
	/**
	 * ReqDiscussQuit passes itself and "unsubscribe" here; the one-argument constructor leaves
	 * every string null.
	 */
	public DiscussQuit(ReqDiscussQuit ReqDiscussQuit, String msg_type,String uid,String code, String sub_type) {
		this.ReqDiscussQuit = ReqDiscussQuit;
		this.msg_type = msg_type;
		this.uid = uid;
		this.code = code;
		this.sub_type = sub_type;
	}
	

	public String getCode() {
		return code;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public String getSub_type() {
		return sub_type;
	}

	

	public String getUid() {
		return uid;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
