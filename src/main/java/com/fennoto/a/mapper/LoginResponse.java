package com.fennoto.a.mapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The login: the account, its trade password, the user's name and the markets granted. */
public final class LoginResponse extends ErrorDetail {
	private static final long serialVersionUID = 1L;

	/** One market the login grants. */
	static final class Market implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * The market's code as the login sent it.
		 */
		public String marketCode;
	}

	public String accountId;
	public String tradePassword;
	public String username;
	/**
	 * Starts empty; holds one entry per market granted.
	 */
	public List<Market> markets = new ArrayList<Market>();
}
