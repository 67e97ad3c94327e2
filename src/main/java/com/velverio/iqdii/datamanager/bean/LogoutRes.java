/*
 * Logout reply that, like LoginRes, hides the base error_code and error_message with its own
 * fields and routes their getters and setters to them; initfromXml returns null without parsing.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 登出返回实体
 */
public class LogoutRes extends BaseResBean {

	public static final long serialVersionUID = 1L;

	public String error_code;

	public String error_message;

	/**
	 * Static accessor that returns the fixed serialization id, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String getError_code() {
		return error_code;
	}

	@Override
	public String getError_message() {
		return error_message;
	}

	@Override
	public BaseResBean initfromXml(String xml) {
		return null;
	}

	@Override
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	@Override
	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

}
