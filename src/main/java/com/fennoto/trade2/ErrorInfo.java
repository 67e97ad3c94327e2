package com.fennoto.trade2;

import java.io.Serializable;

/** Result code and message of a reply; the base of the replies' results. */
class ErrorInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are null until a reply sets them, and subclasses add their payload.
	 */
	public String code;
	public String message;
}
