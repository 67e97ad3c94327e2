package com.fennoto.core;

import java.io.Serializable;

/**
 * Base of the broker clients' result objects: the result code the server (or the client) gave and
 * its text. Each broker folder reads the code under its own name; the fields below are those names.
 */
public class ApiResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Only the field named after the reading folder is meaningful; the rest may stay null.
	 */
	public String code;
	public String message;
	public String resultCode;
	public String errorCode;
	public String status;
	public String errorMessage;
	public String returnCode;
	public String result;
	public String errMsg;
}
