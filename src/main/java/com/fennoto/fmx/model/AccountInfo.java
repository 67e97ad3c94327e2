package com.fennoto.fmx.model;

import java.io.Serializable;

/** The logged-in trading account as the screens name it. */
public final class AccountInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are null until filled; nothing here sets them.
	 */
	public String accountId;
	public String accountName;
}
