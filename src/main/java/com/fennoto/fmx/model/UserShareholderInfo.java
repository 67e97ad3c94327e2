package com.fennoto.fmx.model;

import java.io.Serializable;

/** A shareholder (securities) account of the login. */
public final class UserShareholderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both are plain text, null until set, and nothing here checks them.
	 */
	public String market;
	public String shareholderId;
}
