package com.fennoto.trade2;

/** Outcome of the login: code "1" logged in, "0" logged in with a password change due, else an error code. */
final class LoginResult extends ErrorInfo {
	/**
	 * Adds no fields: the outcome is read from the inherited code and message.
	 */
	private static final long serialVersionUID = 1L;

}
