package com.fennoto.a.mapper;

import java.io.Serializable;

/** Base of the replies: the result code ("1" done) and the error text. */
class ErrorDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * "1" means done; any other value comes with errInfo.
	 */
	public String resultCode;
	public String errInfo;
}
