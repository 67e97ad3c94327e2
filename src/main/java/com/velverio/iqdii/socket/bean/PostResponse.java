/*
 * Holds a reply's type, integer result, message, key and fobiden_time, with getters and setters
 * and no logic. The fields are package-private, so classes in this package can set them directly,
 * and the int fields read 0 until set.
 */
package com.velverio.iqdii.socket.bean;

public class PostResponse {
	String msg_type;
	int result;
	String msg;
	String key;
	int fobiden_time;
	
	public PostResponse() {
		super();
	}

	public int getFobiden_time() {
		return fobiden_time;
	}

	public String getKey() {
		return key;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsg_type() {
		return msg_type;
	}


	public int getResult() {
		return result;
	}

	public void setFobiden_time(int fobiden_time) {
		this.fobiden_time = fobiden_time;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing PostResponse.
	 */
	class PostResponseData {
		String mid;
		int result;
		String time;

		public String getMid() {
			return mid;
		}

		public int getResult() {
			return result;
		}

		public String getTime() {
			return time;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
